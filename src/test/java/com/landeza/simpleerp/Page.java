package com.landeza.simpleerp;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Plays the page and the HTML5 runtime's part for it: a call goes to the plugin that the runtime's
 * registration (assets/data/dcloud_properties.xml) names, one instance per feature, and every
 * callback the page gets is kept (and printed, for the start).
 */
public class Page implements IWebview {

    public final List<String> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, Object> features = new HashMap<>();
    private final boolean print;

    public Page(boolean print) {
        this.print = print;
    }

    /** Calls Feature.action(this, args); throws IllegalArgumentException for an unknown one. */
    public void call(String feature, String action, JSONArray args) throws Exception {
        Object plugin = features.get(feature);
        if (plugin == null) {
            plugin = featureClass(feature).getConstructor().newInstance();
            features.put(feature, plugin);
        }
        try {
            plugin.getClass().getMethod(action, IWebview.class, JSONArray.class).invoke(plugin, this, args);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("unknown action " + feature + "." + action);
        }
    }

    public void call(String feature, String action, Object... args) throws Exception {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        call(feature, action, array);
    }

    private static Class<?> featureClass(String feature) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("data/dcloud_properties.xml")) {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("feature");
            for (int i = 0; i < list.getLength(); i++) {
                Element element = (Element) list.item(i);
                if (element.getAttribute("name").equals(feature)) {
                    return Class.forName(element.getAttribute("value"));
                }
            }
        }
        throw new IllegalArgumentException("unknown feature " + feature);
    }

    /** Each callback as "id status message", with " keep" when the callback stays open. */
    @Override
    public void onCallback(String callbackId, String message, int status, boolean keepCallback) {
        String callback = callbackId + " " + status + " " + message + (keepCallback ? " keep" : "");
        callbacks.add(callback);
        if (print) {
            System.out.println("callback " + callback);
        }
    }

    /** Waits up to 10 s until at least count callbacks came. */
    public List<String> await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && callbacks.size() < count; i++) {
            Thread.sleep(50);
        }
        return callbacks;
    }
}
