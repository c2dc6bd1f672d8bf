// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.media;

public interface Player {
	void realize() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void close();

	int getState();

	void setLoopCount(int count);

	Control getControl(String controlType);
}
