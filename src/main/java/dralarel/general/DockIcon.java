package dralarel.general;

import java.awt.Taskbar;
import java.net.URL;

import javax.swing.ImageIcon;

import dralarel.basics.AppContext;

/**
 * The icon of the application in the dock of a Mac.
 */
public class DockIcon {
    /**
     * Shows the image of the resource as the dock icon, where the platform has one
     * @param context The application context, whose commands the dock offers
     * @param path The resource path of the image
     */
    public DockIcon(AppContext context, String path) {
        URL image=DockIcon.class.getClassLoader().getResource(path);
        if(image!=null && Taskbar.isTaskbarSupported() && Taskbar.getTaskbar().isSupported(Taskbar.Feature.ICON_IMAGE))
            Taskbar.getTaskbar().setIconImage(new ImageIcon(image).getImage());
    }
}
