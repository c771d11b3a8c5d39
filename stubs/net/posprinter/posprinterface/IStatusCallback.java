// Stand-in for the posprinter SDK's status callback (net.posprinter.posprinterface), which no registry serves.
package net.posprinter.posprinterface;

public interface IStatusCallback {
    void receive(int status);
}
