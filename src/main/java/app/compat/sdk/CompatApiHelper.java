/*
 * Gathers static one-line wrappers around platform calls. Each takes its receiver as the first
 * parameter and returns the platform result unchanged. They cover status-bar contrast on a window,
 * TLS session tickets, service binding with an executor, property mapping for view inspection of
 * text auto-size and tint attributes, and touch-delegate info for accessibility nodes. None keeps
 * state, so calls may come in any order.
 */
package app.compat.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ssl.SSLSockets;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.IntFunction;

import javax.net.ssl.SSLSocket;

/**
 * Static wrappers around newer platform APIs.
 */
public abstract class CompatApiHelper {

    /**
     * Passes false, so the system does not enforce contrast behind the status bar for this window.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Always passes true, so this wrapper can only turn session tickets on, never off.
     */
    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    /**
     * Reorders the arguments for the platform overload, which takes flags and the executor before
     * the connection. Connection callbacks run on the given executor, and the returned boolean is
     * the platform's report of whether binding started.
     */
    public static boolean bindServiceCompat(Context context,
                                            Intent intent,
                                            ServiceConnection connection,
                                            int flags,
                                            Executor executor) {
        return context.bindService(intent,  flags,executor, connection);
    }

    /**
     * Only builds the exception; throwing it is left to the caller.
     */
    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException(){
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    /**
     * Registers the attribute as an int enum. The mapper turns each stored int into the string the
     * inspector shows, and the returned int is the property id the mapper assigned.
     */
    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int textViewAutoSizeTextTypeId, IntFunction<String> mapper) {
        return propertyMapper.mapIntEnum("autoSizeTextType", textViewAutoSizeTextTypeId, mapper);
    }

    /**
     * Each of the three auto-size mappers registers a plain int property under its attribute name
     * for the given attribute id and returns the new property id.
     */
    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int textViewAutoSizeStepGranularityId) {
        return propertyMapper.mapInt("autoSizeStepGranularity", textViewAutoSizeStepGranularityId);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int textViewAutoSizeMinTextSizeId) {
        return propertyMapper.mapInt("autoSizeMinTextSize", textViewAutoSizeMinTextSizeId);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int textViewAutoSizeMaxTextSizeId) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", textViewAutoSizeMaxTextSizeId);
    }

    /**
     * Each tint mapper registers an object-valued property under its attribute name and returns
     * the property id the mapper assigned.
     */
    public static int mapButtonTint(PropertyMapper propertyMapper, int compoundButtonButtonTintId) {
        return propertyMapper.mapObject( "buttonTint", compoundButtonButtonTintId);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper, int compoundButtonButtonTintModeId) {
        return propertyMapper.mapObject( "buttonTintMode", compoundButtonButtonTintModeId);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper, int checkedTextViewCheckMarkTintId) {
        return propertyMapper.mapObject( "checkMarkTint", checkedTextViewCheckMarkTintId);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper, int viewBackgroundTintId) {
        return propertyMapper.mapObject( "backgroundTint", viewBackgroundTintId);
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int viewBackgroundTintModeId) {
        return propertyMapper.mapObject( "backgroundTintMode", viewBackgroundTintModeId);
    }

    public static int mapDrawableTint(PropertyMapper propertyMapper, int textViewDrawableTintId) {
        return propertyMapper.mapObject( "drawableTint", textViewDrawableTintId);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper, int textViewDrawableTintModeId) {
        return propertyMapper.mapObject( "drawableTintMode", textViewDrawableTintModeId);
    }


    /**
     * Takes a raw Map and hands it straight to the constructor, which expects Region keys and View
     * values; nothing here checks the entry types.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map targetMap){
        return  new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

}
