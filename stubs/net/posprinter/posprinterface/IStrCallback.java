// Stand-in for the posprinter SDK's text callback (net.posprinter.posprinterface), which no registry serves.
package net.posprinter.posprinterface;

public interface IStrCallback {
    void receive(String text);
}
