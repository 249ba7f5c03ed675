// Stand-in for MobTech's SMS SDK (cn.smssdk.SMSSDK, served only from MobTech's own repository).
// Sends no SMS: getVerificationCode makes a random 4-digit code per phone number and keeps it in an
// inbox that a test reads (sentCode), as the phone would receive it; submitVerificationCode checks
// a code against it. Results reach the registered handlers as the SDK reports them: event 2 (code
// sent) / 3 (code verified), result -1 for done, else 0 with a Throwable whose message is the
// SDK's JSON {"status":..,"detail":..} (603 bad number, 604 no init or consent, 468 wrong code).
package cn.smssdk;

import com.mob.MobSDK;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> inbox = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        if (!MobSDK.isReady()) {
            deliver(EVENT_GET_VERIFICATION_CODE, error(604, "MobSDK not initialized or consent missing"));
        } else if (phone == null || !phone.matches("\\d{11}")) {
            deliver(EVENT_GET_VERIFICATION_CODE, error(603, "invalid phone number"));
        } else {
            inbox.put(key(country, phone), String.format("%04d", random.nextInt(10000)));
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
        }
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = inbox.get(key(country, phone));
        if (sent == null || !sent.equals(code)) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, error(468, "wrong verification code"));
        } else {
            inbox.remove(key(country, phone));
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        }
    }

    /** The stand-in's inbox: the last code "sent" to this number and not yet used, else null. */
    public static String sentCode(String country, String phone) {
        return inbox.get(key(country, phone));
    }

    private static String key(String country, String phone) {
        return country + "-" + phone;
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    private static void deliver(int event, Throwable t) {
        deliver(event, RESULT_ERROR, t);
    }

    private static void deliver(int event, int result, Object data) {
        for (EventHandler h : handlers) h.afterEvent(event, result, data);
    }
}
