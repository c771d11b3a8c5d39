// Stand-in for the posprinter SDK's connect listener (net.posprinter), which no registry serves.
// Codes: 1 connected, 2 connect failed, 3 send failed, 4 disconnected.
package net.posprinter;

public interface IConnectListener {
    void onStatus(int code, String connectInfo, String msg);
}
