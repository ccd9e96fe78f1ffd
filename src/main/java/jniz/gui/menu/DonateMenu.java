/*
 * Builds the localized "Donate" menu, whose single item opens a donation page in the system
 * browser. The constructor first replaces each language field with the controller's lookup result
 * (the English default is passed with each key), then builds the menu from those fields, so the
 * lookups must stay ahead of the setText and JMenuItem calls. The item's icon comes from a local
 * resources file, or from a remote copy when that file cannot be loaded.
 */
package jniz.gui.menu;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import app.util.LanguageField;
import app.util.Nested;
import control.MainController;

@Nested 
public class DonateMenu extends JMenu {
	
	
	@LanguageField
	private String donate = "Donate";
	
	
	@LanguageField
	private String jnzmenu_donate = "Donate to Jniz with PayPal";

	protected ImageIcon icon;



	public DonateMenu(final MainController controller){
		/* Localization of all items */
		this.donate = controller.lookup("donate", donate);
		this.jnzmenu_donate = controller.lookup("jnzmenu_donate", jnzmenu_donate);

		setText(donate);
		setMnemonic(KeyEvent.VK_D);
		getAccessibleContext().setAccessibleDescription("Donate to Jniz with PayPal");

		JMenuItem menuItem;

		/* PAYPAL menu item */
		menuItem = new JMenuItem(jnzmenu_donate);
		icon = new ImageIcon("resources/paypal.png");
		// A width of -1 means the local image failed to load, which switches to the remote copy; a
		// malformed URL is printed and the failed icon is kept.
		if (icon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jwsV3/ressources/paypal.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				try {
					// Only a locale setting equal to fr_FR opens the French page, and any other
					// value opens the English one; browser or URI errors are printed and the click
					// has no further effect.
					if(controller.launcher.settings.getLocale().equals("fr_FR")){	
						Desktop.getDesktop().browse(new URI("http://www.notation-app.example/index.php/fr/paypal"));
					}
					else{
						Desktop.getDesktop().browse(new URI("http://www.notation-app.example/index.php/en/paypal"));
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});

		
	}
	

}
