/*
 * Forwards analytics calls from the web layer to the BehaviorTrack singleton. Every method except
 * growingclearuserid reads its payload from index 1 of the argument array. Those four wrap their
 * work in try/catch, so malformed or missing arguments are dropped without any call or callback.
 */
package com.landeza.simpleerp.plugins;

import android.text.TextUtils;

import com.landeza.sdk.behaviortrack.BehaviorTrack;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Growing插件
 *
 */
public class GrowingModule extends StandardFeature {
    /**
     * 事件埋点.
     * @param pWebview 父view
     * @param _array 数据
     */
    public void growingtrack(IWebview pWebview, JSONArray _array) {
        try {
            JSONObject object = _array.getJSONObject(1);
            String eventId = object.getString("eventId");
            // org.json getJSONObject throws when "eventLevelVariable" is missing or is not an
            // object. The whole event is then not tracked, even with a valid eventId.
            JSONObject eventLevelVariable = object.getJSONObject("eventLevelVariable");
            BehaviorTrack.getInstance().track(eventId, eventLevelVariable);
        } catch (Exception e) {

        }

    }

    /**
     * 设置访客属性.
     * @param pWebview 父view
     * @param _array 数据
     */
    public void growingsetpeople(IWebview pWebview, JSONArray _array) {
        try {
            if (_array == null) {
                return;
            }
            // A one-element array passes both checks. getJSONObject(1) then throws, and the
            // exception is swallowed.
            if (_array.length() == 0) {
                return;
            }
            JSONObject object = _array.getJSONObject(1);
            BehaviorTrack.getInstance().setPeopleVariable(object);

        } catch (Exception e) {

        }

    }

    /**
     * 设置当前页面变量.
     * @param pWebview 父view
     * @param _array 数据
     */
    public void growingsetpage(IWebview pWebview, JSONArray _array) {
        try {
            JSONObject arrays = _array.getJSONObject(1);
            String page = arrays.getString("page");
            JSONObject pageJsonObj = arrays.getJSONObject("pageJsonObj");
            // An empty page object skips the call. A missing "page" or "pageJsonObj" key throws
            // first and is swallowed.
            if (pageJsonObj.length() == 0) {
                return;
            }
            BehaviorTrack.getInstance().setPageVariable(page, pageJsonObj);
        } catch (Exception e) {

        }
    }

    /**
     * 设置访客 ID，用于全局唯一标识访客.
     * @param pWebview 父view
     * @param _array 数据
     */
    public void growingsetuserid(IWebview pWebview, JSONArray _array) {
        try {
            // An empty user id is ignored rather than sent, so an earlier id stays in place.
            if (TextUtils.isEmpty(_array.getString(1))) {
                return;
            }
            BehaviorTrack.getInstance().setUserId(_array.getString(1));
        } catch (Exception e) {

        }

    }

    /**
     * 清除设置过的访客 ID.
     * @param pWebview 父view
     * @param _array 数据
     */
    public void growingclearuserid(IWebview pWebview, JSONArray _array) {
        // No try/catch and no argument use, so this works even with a null array.
        BehaviorTrack.getInstance().clearUserId();
    }
}
