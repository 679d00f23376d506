// Stand-in for the applet's host (a browser or appletviewer), which no JDK 17 here provides.
// It does the host's part only: a 600 x 400 area, as an applet tag of that width and height
// gives, then init(), start(), and stop() when the window closes.
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppletViewer {
	public static void main(String[] args) {
		colli1 applet = new colli1();
		Frame frame = new Frame("colli1");
		applet.setPreferredSize(new Dimension(600, 400));
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				// Exits without destroy(), which appletviewer calls after stop().
				System.exit(0);
			}
		});
		// init() calls createImage, which gives null until the applet is displayable.
		frame.pack();
		frame.setVisible(true);
		applet.init();
		frame.validate();
		applet.start();
	}
}
