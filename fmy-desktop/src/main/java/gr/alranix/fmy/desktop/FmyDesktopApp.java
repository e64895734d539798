package gr.alranix.fmy.desktop;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class FmyDesktopApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        // The framework shows the view's frame.
        show(new FmyDesktopView(this));
    }

    /**
     * Left empty, so no additional configuration is applied to the window.
     */
    @Override protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of FmyDesktopApp
     */
    public static FmyDesktopApp getApplication() {
        // Typed lookup of the single application instance that launch registers.
        return Application.getInstance(FmyDesktopApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // Launch creates the instance on the Swing event thread and calls startup there.
        launch(FmyDesktopApp.class, args);
    }
}
