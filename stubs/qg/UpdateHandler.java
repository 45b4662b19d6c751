// Stand-in for AndEngine: IUpdateHandler (anything an engine or entity ticks).
package qg;

public interface UpdateHandler {
    void onUpdate(float seconds);

    void reset();
}
