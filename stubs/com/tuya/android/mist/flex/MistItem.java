package com.tuya.android.mist.flex;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the template renderer (a whole engine, not served). A template is a layout in the
 * app's resources named after it (".mist" dropped, other signs as '_'). Its views say in android:tag
 * what they bind and which controller methods their node events call, as name=value pairs split by ';':
 * <pre>
 *   controller=class  (root) the ItemController subclass, created with (MistItem)
 *   create=method     (root) called once, when the views are bound
 *   display=method    called with the view when it is bound
 *   tap=method        called on a click
 *   change=method     called on each text change, with the state {"key": key}
 *   key=name          the state value that a text field shows and edits
 *   text=name         the state value that a text view shows ("@string/x" is looked up)
 *   gone=name         gone while that state value is true
 *                     (a name may go into beans and maps: "data.name" is state "data"'s getName())
 *   list=name         one text per entry of that state list of maps: textRes, drawable (top),
 *                     attr (shown or not); its tap gets the entry's index as state. An entry that
 *                     is a bean shows its name (and, with detail=map, that state map's value for
 *                     its devId); its tap gets the bean
 * </pre>
 * Node event methods are public (NodeEvent, Object).
 */
public class MistItem {
    private final MistContext mistContext;
    private final String templateName;
    private final Object bizData;
    private final TemplateObject state = new TemplateObject();
    private final List<View> nodes = new ArrayList<>();
    private final Map<View, Map<String, String>> attrs = new HashMap<>();
    private final Map<View, Object> shownLists = new HashMap<>();
    private ItemController controller;
    private View itemView;

    public MistItem(Context context, Env env, String templateName, Object bizData) {
        this.mistContext = new MistContext(context, env);
        this.templateName = templateName;
        this.bizData = bizData;
        // The controller exists from the start, as callers set it up before the views are built.
        String controllerClass = rootAttr("controller");
        if (controllerClass != null) {
            try {
                controller = (ItemController) Class.forName(controllerClass).getConstructor(MistItem.class).newInstance(this);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(controllerClass, e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(controllerClass, e);
            }
            state.putAll(controller.initialState());
        }
    }

    private int layout() {
        String name = templateName.replaceAll("\\.mist$", "").toLowerCase().replaceAll("[^a-z0-9_]", "_");
        int layout = mistContext.context.getResources().getIdentifier(name, "layout", packageName());
        if (layout == 0) {
            throw new Resources.NotFoundException("template " + templateName);
        }
        return layout;
    }

    /** A name=value pair of the template root's android:tag, read before the views exist. */
    private String rootAttr(String name) {
        XmlResourceParser parser = mistContext.context.getResources().getLayout(layout());
        try {
            while (parser.next() != XmlResourceParser.START_TAG) {
                // to the root element
            }
            String tag = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
            for (String pair : tag == null ? new String[0] : tag.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                    return pair.substring(eq + 1).trim();
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("template " + templateName, e);
        } finally {
            parser.close();
        }
    }

    public MistContext getMistContext() {
        return mistContext;
    }

    public ItemController getController() {
        return controller;
    }

    public Object getBizData() {
        return bizData;
    }

    public String getTemplateName() {
        return templateName;
    }

    public View getItemView() {
        return itemView;
    }

    /** Inflates the template, creates its controller and binds the views to its initial state. */
    public View buildView(ViewGroup parent) {
        itemView = LayoutInflater.from(mistContext.context).inflate(layout(), parent, false);
        collect(itemView);
        bind();
        for (View view : nodes) {
            fire(attr(view, "display"), view, null);
        }
        for (final View view : nodes) {
            final String tap = attr(view, "tap");
            if (tap != null && attr(view, "list") == null) {
                view.setOnClickListener(v -> fire(tap, v, null));
            }
            final String change = attr(view, "change");
            if (change != null && view instanceof TextView) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                    @Override public void afterTextChanged(Editable s) {
                        Map<String, Object> key = new HashMap<>();
                        key.put("key", attr(view, "key"));
                        fire(change, view, key);
                    }
                });
            }
        }
        fire(attr(itemView, "create"), itemView, null);
        return itemView;
    }

    void updateState(Map values) {
        if (values != state) {
            state.putAll(values);
        }
        if (itemView != null) {
            bind();
        }
    }

    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private String packageName() {
        Env env = mistContext.env;
        return env != null && env.packageName != null ? env.packageName : mistContext.context.getPackageName();
    }

    private void collect(View view) {
        if (view.getTag() instanceof String) {
            Map<String, String> pairs = new HashMap<>();
            for (String pair : ((String) view.getTag()).split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    pairs.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            if (!pairs.isEmpty()) {
                attrs.put(view, pairs);
                nodes.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private String attr(View view, String name) {
        Map<String, String> pairs = attrs.get(view);
        return pairs == null ? null : pairs.get(name);
    }

    private void bind() {
        for (View view : nodes) {
            String gone = attr(view, "gone");
            if (gone != null) {
                view.setVisibility(Boolean.TRUE.equals(value(gone)) ? View.GONE : View.VISIBLE);
            }
            String textKey = attr(view, "key") != null ? attr(view, "key") : attr(view, "text");
            if (textKey != null && view instanceof TextView && value(textKey) != null) {
                String text = resolve(String.valueOf(value(textKey)));
                if (!TextUtils.equals(text, ((TextView) view).getText().toString())) {
                    ((TextView) view).setText(text);
                }
            }
            String list = attr(view, "list");
            if (list != null && view instanceof ViewGroup && shownLists.get(view) != state.get(list)) {
                shownLists.put(view, state.get(list));
                showList((ViewGroup) view, state.get(list) instanceof List ? (List<?>) state.get(list) : Collections.emptyList(), attr(view, "tap"),
                        attr(view, "detail") == null ? null : state.get(attr(view, "detail")));
            }
        }
    }

    /** The state value of a name; "a.b" goes into value a: a map's key b, or its getB()/isB(). */
    private Object value(String name) {
        return property(state, name);
    }

    private static Object property(Object value, String name) {
        for (String part : name.split("\\.")) {
            if (value instanceof Map) {
                value = ((Map<?, ?>) value).get(part);
            } else if (value != null) {
                String cap = Character.toUpperCase(part.charAt(0)) + part.substring(1);
                Object found = null;
                for (String getter : new String[]{"get" + cap, "is" + cap}) {
                    try {
                        found = value.getClass().getMethod(getter).invoke(value);
                        break;
                    } catch (ReflectiveOperationException e) {
                        // the other form
                    }
                }
                value = found;
            }
        }
        return value;
    }

    private void showList(ViewGroup container, List<?> entries, final String tap, Object detail) {
        container.removeAllViews();
        Context context = mistContext.context;
        for (int i = 0; i < entries.size(); i++) {
            if (!(entries.get(i) instanceof Map)) {
                final Object bean = entries.get(i);
                TextView item = new TextView(context);
                Object more = detail instanceof Map ? ((Map<?, ?>) detail).get(property(bean, "devId")) : null;
                item.setText(property(bean, "name") + (more == null ? "" : " · " + more));
                item.setOnClickListener(v -> fire(tap, v, bean));
                container.addView(item);
                continue;
            }
            Map<?, ?> entry = (Map<?, ?>) entries.get(i);
            TextView item = new TextView(context);
            item.setText(resolve(String.valueOf(entry.get("textRes"))));
            int drawable = context.getResources().getIdentifier(String.valueOf(entry.get("drawable")), "drawable", packageName());
            item.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
            item.setVisibility(Boolean.FALSE.equals(entry.get("attr")) ? View.GONE : View.VISIBLE);
            final int index = i;
            item.setOnClickListener(v -> fire(tap, v, index));
            container.addView(item);
        }
    }

    private String resolve(String text) {
        if (text.startsWith("@string/")) {
            int id = mistContext.context.getResources().getIdentifier(text.substring(8), "string", packageName());
            return id == 0 ? text : mistContext.context.getString(id);
        }
        return text;
    }

    private void fire(String method, View view, Object data) {
        if (method == null || controller == null) {
            return;
        }
        try {
            Method handler = controller.getClass().getMethod(method, NodeEvent.class, Object.class);
            handler.invoke(controller, new NodeEvent(view, mistContext), data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no node event " + method + " on " + controller.getClass().getName(), e);
        }
    }
}
