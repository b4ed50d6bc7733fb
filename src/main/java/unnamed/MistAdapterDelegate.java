package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.flex.MistItem;

import java.lang.ref.WeakReference;

/** A kind of list row drawn by a template; each row's view carries its MistItem as its tag. */
public abstract class MistAdapterDelegate<T> extends AdapterDelegate<T> {
    protected final String template;
    protected final WeakReference<Context> screenCtx;
    protected final Env env;
    /** The list's presenter, handed to each row's controller. */
    protected Object presenter;

    public MistAdapterDelegate(String template, LayoutInflater layoutInflater, WeakReference<Context> screenCtx, Env env) {
        this.template = template;
        this.screenCtx = screenCtx;
        this.env = env;
    }

    protected MistItem createMistItem(String template) {
        return new MistItem(screenCtx.get(), env, template, null);
    }

    protected View inflateMistView(ViewGroup parent, MistItem mistItem) {
        View view = mistItem.buildView(parent);
        view.setTag(mistItem);
        return view;
    }
}
