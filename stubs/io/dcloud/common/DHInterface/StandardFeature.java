package io.dcloud.common.DHInterface;

import android.content.Context;

import io.dcloud.common.util.ReflectUtils;

/**
 * Stand-in for the HTML5 runtime's plugin base class. The runtime creates each plugin that its
 * registration (assets/data/dcloud_properties.xml) names and calls action(IWebview, JSONArray).
 */
public class StandardFeature {

    public Context getDPluginContext() {
        return ReflectUtils.getApplicationContext();
    }
}
