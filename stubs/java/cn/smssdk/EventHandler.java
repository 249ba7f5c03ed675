// Stand-in for MobTech's SMS SDK listener (cn.smssdk.EventHandler): afterEvent(event, result, data).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
