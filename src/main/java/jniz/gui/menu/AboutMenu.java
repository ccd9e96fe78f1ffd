/*
 * Builds one menu with two items, and each item opens an information dialog whose text is put
 * together at the moment of the click. The constructor first replaces both default labels with
 * results from the controller's lookup, and then uses them for the menu text, the first item's
 * caption and the dialog titles, so the lookups must run before any of these. Each item loads its
 * icon from a local resource path and falls back to a remote copy when the local image cannot be
 * read. Because each dialog's text is built inside its listener, the memory figures and the year
 * shown are those at the time of the click.
 */
package jniz.gui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import app.util.LanguageField;
import app.util.Nested;
import control.MainController;

@Nested
public class AboutMenu extends JMenu{
	
	/**
	 * Default text, passed to the controller's lookup as its fallback value; the constructor
	 * overwrites this field before anything reads it.
	 */
	@LanguageField
	private String jnzmenu_about = "About ";
	@LanguageField
	private String use_license = "Use License";
	/**
	 * Shared by both items: it is reassigned before each item is built, so once the constructor
	 * has run it holds the second item's icon.
	 */
	protected ImageIcon icon;
	
	public AboutMenu(final MainController ctrl)
	{
		// These lookups must come before setText and the item captions, which read the fields they
		// assign.
		jnzmenu_about = ctrl.lookup("jnzmenu_about", jnzmenu_about);
		use_license = ctrl.lookup("use_license", use_license);
		this.setText(jnzmenu_about);
		this.setMnemonic(KeyEvent.VK_A);
		// The accessible description and the first item's caption both append the application name
		// directly to the looked-up label, which therefore carries its own trailing space ("About
		// ").
		this.getAccessibleContext().setAccessibleDescription(jnzmenu_about + ctrl.launcher.appName);
		JMenuItem menuItem = new JMenuItem(jnzmenu_about + ctrl.launcher.appName);
		// ImageIcon does not throw when the file is missing; a width of -1 means the image failed
		// to load, and that triggers the remote fallback below.
		icon = new ImageIcon("resources/about.png");
        if( icon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jwsV3/ressources/about.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e1) {e1.printStackTrace();}
		}
        menuItem.setIcon(icon);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The whole text is rebuilt on every click, reading system properties and the
				// runtime at that moment.
				String str = ctrl.launcher.appName + " " + ctrl.launcher.version+ " written in Java "+System.getProperty("java.version")+" with Eclipse 2019-03\n";
				str += "Author: Alex Martin : contact@notation-app.example\n";
				str += "Windows, OSX, Linux 64 bits compatible\n";
				Calendar now = Calendar.getInstance();
				str += "http://www.notation-app.example - Copyright Alex Martin 2013 - "+now.get(Calendar.YEAR)+"\n";
				str += "\n";
		        // Byte counts are divided by 1024*1024 with integer division, so 536870912 bytes
		        // shows as 512 and anything under one mebibyte shows as 0.
		        str += "Total JVM memory: " + String.valueOf(Runtime.getRuntime().totalMemory()/ (1024 * 1024)) + " Mo\n";
		        str += "Max usable JVM memory: " + String.valueOf(Runtime.getRuntime().maxMemory()/ (1024 * 1024)) + " Mo\n";
		        str += "Free JVM memory: " + String.valueOf(Runtime.getRuntime().freeMemory()/ (1024 * 1024)) + " Mo\n";
				str += "OS: " + System.getProperty("os.name");
				str += " Version: " + System.getProperty("os.version") + "\n";
				str += "Architecture: " + System.getProperty("os.arch") + "\n";
				str += "Cores: " + Runtime.getRuntime().availableProcessors();
		        str += " => Processor multi-cores capabilities: ";
		        // One available processor gives "no", and two or more give "yes".
		        if (Runtime.getRuntime().availableProcessors() > 1)
		        	str += " yes\n";
		        else
		        	str += " no\n";
				str += "Java version: " + System.getProperty("java.version") + "\n";
				str += "\n";
				str += "User account name: " + System.getProperty("user.name") + "\n";
				str += "User home directory: " + System.getProperty("user.home") + "\n";
				str += "Jniz working directory: " + System.getProperty("user.dir") + "\n";
				str += "\n";
				// A null parent places the dialog independently of the main window; the call
				// blocks until the user closes it.
				JOptionPane.showMessageDialog(null, str, jnzmenu_about + ctrl.launcher.appName, JOptionPane.INFORMATION_MESSAGE);
			}
		});
	
		// The local variable and the icon field are reused here, and the same load-then-fallback
		// steps run again for the second item.
		menuItem = new JMenuItem(use_license);
		icon = new ImageIcon("resources/about.png");
        if( icon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jwsV3/ressources/about.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e1) {e1.printStackTrace();}
		}
        menuItem.setIcon(icon);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String str = "READ CAREFULLY:\n\n";
				Calendar now = Calendar.getInstance();
				str+="Except where otherwise noted, all of the documentation and software included in the Jniz Setup package\n";
				str+="is copyrighted by Alex Martin (except the external packages).\n";
				str+="This software is provided 'as-is,' without any express or implied warranty.\n";
				str+="In no event shall the author be held liable for any damages arising from the use of this software.\n";
				str+="Jniz is a donateware. If you wish, you can donate to the Jniz staff by Paypal.\n";
				str+="You do not have the right to sell, redistribute Jniz or use its sources under penalty of law.\n";
				str+="You will infringes on the Jniz staff property rights.\n";
				str+="If you detect any fraud thank you to send an email to contact@notation-app.example\n";
				str+="Please review the use license here: http://www.notation-app.example/index.php/en/license\n";
				str+="Copyright (C) 2012-"+now.get(Calendar.YEAR)+" Alex Martin. All rights reserved.\n";
				str+="\n";
				str+="LIRE ATTENTIVEMENT:\n\n";
				str+="Sauf indication contraire, toute la documentation et les logiciels inclus dans le package d'installation de Jniz\n";
				str+="sont la propriété de Alex Martin (sauf les paquets externes)\n";
				str+="Ce logiciel est fourni 'tel quel', sans aucune garantie expresse ou implicite.\n";
				str+="En aucun cas l'auteur ne doit être tenu pour responsable de tout dommage découlant de l'utilisation de ce logiciel.\n";
				str+="Jniz est un logiciel libre d'utilisation en licence donateware: vous pouvez faire un don à Jniz en utilisant Paypal.\n";
				str+="Vous n'avez pas le droit de le vendre, le distribuer ou utiliser ses sources sous peine de poursuites judiciaires.\n";
				str+="Vous porteriez atteinte aux droits de propriété de l'équipe de Jniz.\n";
				str+="Si vous constatez une fraude merci d'envoyer un email à contact@notation-app.example\n";
				str+="Vous pouvez aussi consulter cette licence d'utilisation ici: http://www.notation-app.example/index.php/fr/licence\n";
				str+="Copyright (C) 2012-"+now.get(Calendar.YEAR)+" Alex Martin. Tous droits réservés.\n";
				JOptionPane.showMessageDialog(null, str, use_license, JOptionPane.INFORMATION_MESSAGE);
			}
		});
		
	}
}
