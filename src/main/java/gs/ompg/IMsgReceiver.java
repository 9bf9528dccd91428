/*
 * A callback that takes either an int code, such as ClientMessage values, or a text.
 */
package gs.ompg;

public interface IMsgReceiver {
    void OnMessage(int msg);
    void OnMessage(String msg);
}
