/*
 * Fragment that shows a pairing QR code and hands all logic to QRCodeConfigFragmentPresenter.
 * onCreateView only inflates the layout. onViewCreated binds the image and the two buttons, then
 * builds the presenter from the fragment's arguments, and the presenter delivers the image through
 * showQRCode. The help and confirm buttons call the presenter with the current context, and the
 * presenter is destroyed when the view goes away.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.presenter.QRCodeConfigFragmentPresenter;
import com.tuya.smart.tuyaconfig.base.view.IQRCodeView;
import com.syteno.stencil.base.fragment.BaseFragment;

public class QRCodeConfigFragment extends BaseFragment implements IQRCodeView {

    private static final String TAG = "QRCodeConfigFragment";
    private ImageView mIvQrCode;
    private Button btnGotoConfirm;
    private Button btnGotoHelp;
    private QRCodeConfigFragmentPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_fragment_qrcode_config, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the presenter exists, so mIvQrCode is already set when showQRCode
        // is called.
        initView(view);
        Bundle bundle = getArguments();
        // The arguments are passed on unchanged and may be null.
        mPresenter = new QRCodeConfigFragmentPresenter(getContext(), this, bundle);
    }

    private void initView(View view) {
        mIvQrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
        btnGotoHelp = (Button) view.findViewById(R.id.btn_help);
        btnGotoHelp.setOnClickListener(mOnClickLisener);
        btnGotoConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnGotoConfirm.setOnClickListener(mOnClickLisener);
    }

    @Override
    public void showQRCode(Bitmap bitmap) {
        mIvQrCode.setImageBitmap(bitmap);
    }

    @Override
    public void refreshQRCode() {

    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the superclass tears down the view.
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    /**
     * A single listener handles both buttons and routes each click by view id.
     */
    private View.OnClickListener mOnClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_help) {
                mPresenter.gotoHelpActivity(getContext());
            } else if (v.getId() == R.id.btn_confirm) {
                mPresenter.gotoNextInfo(getContext());
            }

        }
    };

    @Override
    protected String getPageName() {
        return TAG;
    }
}
