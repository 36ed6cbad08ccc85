/*
 * Routes game analytics to an injected resolver, logging most calls first. onEvent turns a tagged
 * argument array into either a screen name or a named event with one string parameter. Each of the
 * three user-property enums gives all its constants a fixed property name, so setUserProperty can
 * send that name with the constant's own name as the value. The remaining methods implement the
 * same resolver interface and forward their arguments unchanged, so this class can stand wherever
 * that interface is expected.
 */
package com.jalnoza.seabattle.managers;

import com.jalnoza.seabattle.enums.AnalyticsEvent;
import com.jalnoza.seabattle.interfaces.IFirebaseResolver;
import com.jalnoza.seabattle.utils.Utils;

public class AnalyticsManager implements IFirebaseResolver {
    private IFirebaseResolver firebaseResolver;

    /**
     * The property name is shared by every constant of the enum; the constant chosen is what gets
     * reported.
     */
    public enum SolvencyUser implements IUserProperty {
        NOT_PAYING,
        MINNOW,
        DOLPHIN,
        WHALE;

        @Override
        public String getPropertyName() {
            return "solvency_type";
        }
    }

    public enum PlayPassUser implements IUserProperty {
        PLAY_PASS_USER,
        NO_PLAY_PASS_USER;

        @Override
        public String getPropertyName() {
            return "play_pass";
        }
    }

    public enum NewOldUser implements IUserProperty {
        NEW_USER,
        OLD_USER,
        NEW_USER_GLOBAL;

        @Override
        public String getPropertyName() {
            return "new_old";
        }
    }

    public interface IUserProperty {
        String getPropertyName();
    }

    public AnalyticsManager(IFirebaseResolver firebaseResolver) {
        this.firebaseResolver = firebaseResolver;
    }

    /**
     * obj[0] must be an AnalyticsEvent. Every handled case except ONLINE_GAME_LEAVE_GAME also
     * reads obj[1] as a String, so those callers must pass a second element. A null second element
     * is sent as an empty string, and event types without a case are ignored.
     */
    public void onEvent(Object... obj) {
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj[0];

        switch (analyticsEvent) {
            case SCENE_NAME:
                setCurrentScreen((String) obj[1] != null ? (String) obj[1] : "");
                break;

            case GAME_MODE:
                sendEvent("game_mode",
                        "mode",
                        (String) obj[1] != null ? (String) obj[1] : "");
                break;

            case ONLINE_GAME_START:
                sendEvent("online_game_start",
                        "index",
                        (String) obj[1] != null ? (String) obj[1] : "");
                break;

            case ONLINE_GAME_STATUS_CODE:
                sendEvent("online_game_status_code",
                        "code",
                        (String) obj[1] != null ? (String) obj[1] : "");
                break;

            case ONLINE_GAME_LEAVE_GAME:
                sendEvent("online_game_leave_game");
                break;

            default:
                break;
        }
    }

    /**
     * The value is the enum constant's toString, which these enums leave as the constant name. For
     * example, SolvencyUser.WHALE is sent as property solvency_type with value WHALE.
     */
    public void setUserProperty(IUserProperty property) {
        Utils.printLog(">>>>>setUserProperty: " + property.getPropertyName() + " :: " + property.toString());
        setUserProperty(property.getPropertyName(), property.toString());
    }

    @Override
    public void sendEvent(String event, String... paramsName) {
        Utils.printLog(">>>>>sendEvent: " + event);
        // Arguments are treated as name/value pairs, and the loop bound drops an odd trailing
        // element from the log. With five strings, only pairs 0-1 and 2-3 are printed, while all
        // five are still forwarded.
        for (int i = 0; i < paramsName.length - paramsName.length % 2; i += 2) {
            Utils.printLog(">>>>>" + paramsName[i] + " :: " + paramsName[i + 1]);
        }
        firebaseResolver.sendEvent(event, paramsName);
    }

    @Override
    public void sendEvent(String key, String param, long value) {
        Utils.printLog(">>>>>sendEvent: " + key + " :: " + param + " :: " + value);
        firebaseResolver.sendEvent(key, param, value);
    }

    @Override
    public void sendEvent(String key, String param, int value) {
        Utils.printLog(">>>>>sendEvent: " + key + " :: " + param + " :: " + value);
        firebaseResolver.sendEvent(key, param, value);
    }

    @Override
    public void sendEvent(String key, String param, float value) {
        Utils.printLog(">>>>>sendEvent: " + key + " :: " + param + " :: " + value);
        firebaseResolver.sendEvent(key, param, value);
    }

    @Override
    public void sendContentEvent(String name, String description) {
        Utils.printLog(">>>>>contentEvent: " + name + ", " + description);
        firebaseResolver.sendContentEvent(name, description);
    }

    /**
     * Unlike the other forwarders, the currency events are not logged.
     */
    @Override
    public void sendEarnVirtualCurrencyEvent(String virtualCurrencyName, long value) {
        firebaseResolver.sendEarnVirtualCurrencyEvent(virtualCurrencyName, value);
    }

    @Override
    public void sendSpendVirtualCurrencyEvent(String item, String virtualCurrencyName, long value) {
        firebaseResolver.sendSpendVirtualCurrencyEvent(item, virtualCurrencyName, value);
    }

    @Override
    public void setUserProperty(String propertyName, String value) {
        firebaseResolver.setUserProperty(propertyName, value);
    }

    @Override
    public void setCurrentScreen(String screenName) {
        firebaseResolver.setCurrentScreen(screenName);
    }
}
