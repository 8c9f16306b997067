// Stand-in for MobTech's SMSSDK (cn.smssdk), which no registry serves: receives the outcome of each
// SMS request.
package cn.smssdk;

public class EventHandler {
    /**
     * @param data for a verified code, a HashMap with "country" and "phone"; for a failure, a
     *             Throwable
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
