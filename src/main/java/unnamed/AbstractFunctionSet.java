/*
 * Base for function handlers that share the game screen: the constructor takes the screen
 * singleton and its world's buffers and network once. Subclasses build their UI and menu through
 * initUI and initMenu, which also publish them on the screen. back, back2Pre and release release
 * that UI and menu before the state changes or references are dropped.
 */
package unnamed;

public abstract class AbstractFunctionSet implements IFuntionSet{

    protected GameScreen screen;
    protected GameWorld gameWorld;
    protected IoBuffer readBuffer;
    protected IoBuffer sendBuffer;
    protected GameUI ui;
    protected UI_Menu menu;
    protected TcpNetwork network;

    /**
     * GameScreen.getInstance() must already hold a gameWorld, because the buffers and network are
     * read through it here.
     */
    public AbstractFunctionSet() {
        screen = GameScreen.getInstance();
        gameWorld = screen.gameWorld;
        readBuffer = gameWorld.readBuffer;
        sendBuffer = gameWorld.sendBuffer;
        network = gameWorld.network;
    }

    /**
     * Nulling after release makes a second call do nothing, so clear and back may be called
     * repeatedly.
     */
    private void clearUI() {
        if (ui != null) {
            ui.release();
            ui = null;
        }
        if (menu != null) {
            menu.release();
            menu = null;
        }
    }

    protected void addAlert(String name, int goodsId) {
        gameWorld.alertManager.addNomalAlert(name, goodsId);
    }

    protected void addMsg(String msg) {
        gameWorld.alertManager.addMsg(msg);
    }

    protected void back() {
        back((short) 18);
    }

    protected void back(short state) {
        clear();
        setState(state);
    }

    protected void back2Pre(){
        back(screen.PreState);
    }

    protected void clear() {
        clearUI();
    }

    protected void initMenu(String[] items) {
        menu = new UI_Menu(items);
        screen.menu = menu;
    }

    /**
     * Clearing first releases any earlier menu as well as the UI, so initMenu must be called after
     * initUI, not before.
     */
    protected void initUI(String name) {
        clearUI();
        ui = new GameUI();
        ui.init(name);
        screen.ui = ui;
    }

    /**
     * After this, any helper that touches screen or gameWorld fails, so release must be the last
     * call.
     */
    public void release() {
        clear();

        gameWorld = null;
        screen = null;
        readBuffer = null;
        sendBuffer = null;
        network = null;
    }

    protected void setDialog(short dialogState) {
        screen.setDialog(dialogState);
    }

    protected void setLoadingState(byte state) {
        gameWorld.setLoadingState(state);
    }

    protected void setState(short state) {
        screen.setState(state, true);
    }
}
