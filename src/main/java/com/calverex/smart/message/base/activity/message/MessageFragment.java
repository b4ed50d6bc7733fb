/*
 * Shows one message type's list fetched from the cloud and drives its edit mode over a shared
 * event bus. newInstance stores the tag and title in the arguments, onCreateView builds the list
 * and delete button, and onStart then calls load, which replaces the held messages and redraws.
 * The adapter reads the fragment's editing flag and selected ids on every bind and changes them on
 * clicks. deleteSelected sends those ids and, on success, posts MessageEditComplete, which onEvent
 * handles to leave edit mode; the fragment stays on the bus from onCreate to onDestroy.
 */
package com.calverex.smart.message.base.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.android.personal.PersonalCloud;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One sub-tab of the message centre: the messages of its type (its tag), newest first. It loads
 * on start until loaded; reading marks them read, so the centre refreshes its red dots. A long
 * press starts edit mode (MessageInEdit with the selected count), a click then selects, delete
 * removes the selected ones and ends edit mode (MessageEditComplete).
 */
public class MessageFragment extends Fragment {
    /**
     * Only one page is fetched: offset 0 and at most 100 messages, with no further paging.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Set before the request goes out and cleared only on failure, so onStart retries after a
     * failed fetch but not while one is in flight or after one succeeded.
     */
    public boolean loaded;
    private final Business business = new Business();
    /**
     * Raw message objects in server order; binding reads their "id", "title" and "time" strings.
     */
    private final List<JSONObject> messages = new ArrayList<>();
    /**
     * Ids picked in edit mode; a LinkedHashSet drops duplicates and keeps click order for the
     * joined delete list.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    /**
     * Read by the adapter on every bind to show or hide the check boxes and to decide whether a
     * click selects.
     */
    private boolean editing;
    private View contentView;
    private RecyclerView.Adapter<Holder> adapter;

    /**
     * load reads the tag back from these arguments and sends it as msgType.
     */
    public static MessageFragment newInstance(String tag, String title) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so a MessageEditComplete posted while the view
        // is gone still resets editing; unregistered in onDestroy.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.message_fragment_list, container, false);
        RecyclerView list = contentView.findViewById(R.id.rv_message);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        contentView.findViewById(R.id.btn_message_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // contentView is null until onCreateView has run, so a load never starts without views to
        // fill.
        if (!loaded && contentView != null) {
            load();
        }
    }

    private void load() {
        // Marked before the request so another onStart during the request does not send a second
        // one.
        loaded = true;
        ThingApiParams params = new ThingApiParams(PersonalCloud.MSG_LIST, "1.0");
        params.putPostData("offset", 0);
        params.putPostData("limit", PAGE_SIZE);
        params.putPostData("msgType", getArguments().getString("tag"));
        business.asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject page, String apiName) {
                // Lets the next onStart try again.
                loaded = false;
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject page, String apiName) {
                // Replaces rather than appends, so the list always holds just the latest page.
                messages.clear();
                messages.addAll(page.getJSONArray("datas").toJavaList(JSONObject.class));
                adapter.notifyDataSetChanged();
                // The empty text shows when "datas" has no entries and hides otherwise.
                contentView.findViewById(R.id.tv_message_empty).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                // Posted after each successful load, including the reload that follows a delete.
                ThingSdk.getEventBus().post(new RefreshMsgTab());
            }
        });
    }

    private void deleteSelected() {
        ThingApiParams params = new ThingApiParams(PersonalCloud.MSG_REMOVE, "1.0");
        // Ids joined with commas in selection order, e.g. {"7","9"} becomes "7,9".
        params.putPostData("ids", TextUtils.join(",", selected));
        business.asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String apiName) {
                // Every registered list, this one included via onEvent, leaves edit mode and
                // clears its selection; load then refetches so the removed messages drop out.
                ThingSdk.getEventBus().post(new MessageEditComplete());
                load();
            }
        });
    }

    /**
     * Each change of mode, on or off, empties the selection, so edit mode always starts with none
     * picked. The view work is skipped before onCreateView.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        selected.clear();
        if (contentView != null) {
            contentView.findViewById(R.id.btn_message_delete).setVisibility(editing ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the event bus for MessageEditComplete, whether this fragment or another posted it.
     */
    public void onEvent(MessageEditComplete event) {
        setEditing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        // Releases the request helper once the fragment is gone.
        business.onDestroy();
    }

    private class MessageAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Final so the listeners below capture this row's id; they are set anew on each bind
            // because holders are recycled across positions.
            final String id = messages.get(position).getString("id");
            holder.title.setText(messages.get(position).getString("title"));
            holder.time.setText(messages.get(position).getString("time"));
            holder.check.setVisibility(editing ? View.VISIBLE : View.GONE);
            holder.check.setChecked(selected.contains(id));
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only the first long press enters edit mode and reports a count of 0; later
                    // ones are consumed with no effect. Returning true keeps the long press from
                    // also firing the click.
                    if (!editing) {
                        setEditing(true);
                        ThingSdk.getEventBus().post(new MessageInEdit(0));
                    }
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editing) {
                        // Toggles: remove returns false when the id was absent, so it is added
                        // instead; e.g. with {"7"}, clicking "7" leaves {} and posts a count of 0.
                        if (!selected.remove(id)) {
                            selected.add(id);
                        }
                        // Redraws every row so each check box matches the set.
                        notifyDataSetChanged();
                        ThingSdk.getEventBus().post(new MessageInEdit(selected.size()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_message_title);
            time = itemView.findViewById(R.id.tv_message_time);
            check = itemView.findViewById(R.id.cb_message);
        }
    }
}
