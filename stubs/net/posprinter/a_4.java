// Stand-in for the posprinter SDK's reply reader (net.posprinter), which no registry serves: waits
// up to the timeout for the printer's next reply on the current connection; no reply gives an
// empty array.
package net.posprinter;

public class a_4 {
    public interface a {
        void a(byte[] bytes);
    }

    public static void readData(int timeoutMs, a callback) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        byte[] reply = null;
        while (POSConnect.current != null && (reply = POSConnect.current.nextReply()) == null
                && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        callback.a(reply == null ? new byte[0] : reply);
    }
}
