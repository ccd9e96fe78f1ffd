/*
 * Shows a popup menu of nine time-signature choices, each labelled with the symbol text of one
 * unit from model.timeSignatures.units and set in Fonts.font18. Picking an item passes that unit
 * to setTimeSignature and then calls refreshSelection. refreshSelection reloads the duration
 * panel's item from the score's first duration and repaints the main frame. The model is the only
 * state the items share, and the menu itself keeps no selection.
 */
package jniz.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import fonts.Fonts;
import app.ware.Model;
import jniz.i.a.duration.DurationPanel;

public class KeyPopup extends JPopupMenu
{
	/**
	 * Each item is bound to one unit: trebleItem twoTwo, bassItem twoFour, altoItem twoEight,
	 * tenorItem threeTwo, baritoneItem threeFour, sopranoItem threeEight, mezzoItem fourFour,
	 * percussionItem sixEight, tablatureItem nineEight.
	 */
	protected JMenuItem trebleItem, bassItem, altoItem, tenorItem, baritoneItem, sopranoItem, mezzoItem, percussionItem, tablatureItem;
	protected Model model;
	/**
	 * Within this class style is assigned only in refreshSelection, so it is null until the first
	 * item is chosen.
	 */
	protected DurationPanel style;
	public KeyPopup(Model model)
	{
		this.model = model;
		// The label text is read once here and nothing in this class updates it later, so a
		// changed symbol text shows only in a newly built popup.
		trebleItem = new JMenuItem(this.model.timeSignatures.units.twoTwo.symbol.text);
		trebleItem.setFont(Fonts.font18);
		trebleItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selectTreble(e);
			}
		});
		// The add calls fix the menu order, from twoTwo at the top to nineEight at the bottom.
		this.add(trebleItem);
		bassItem = new JMenuItem(this.model.timeSignatures.units.twoFour.symbol.text);
		bassItem.setFont(Fonts.font18);
		bassItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selectBass(e);
			}
		});
		this.add(bassItem);			
		altoItem = new JMenuItem(this.model.timeSignatures.units.twoEight.symbol.text);
		altoItem.setFont(Fonts.font18);
		altoItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selectAlto(e);
			}
		});
		this.add(altoItem);
		tenorItem = new JMenuItem(this.model.timeSignatures.units.threeTwo.symbol.text);
		tenorItem.setFont(Fonts.font18);
		tenorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selectTenor(e);
			}
		});
		this.add(tenorItem);
		baritoneItem = new JMenuItem(this.model.timeSignatures.units.threeFour.symbol.text);
		baritoneItem.setFont(Fonts.font18);
		baritoneItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selectBaritone(e);
			}
		});
		this.add(baritoneItem);
		sopranoItem = new JMenuItem(this.model.timeSignatures.units.threeEight.symbol.text);
		sopranoItem.setFont(Fonts.font18);
		sopranoItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selectSoprano(e);
			}
		});
		this.add(sopranoItem);
		mezzoItem = new JMenuItem(this.model.timeSignatures.units.fourFour.symbol.text);
		mezzoItem.setFont(Fonts.font18);
		mezzoItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selectMezzo(e);
			}
		});
		this.add(mezzoItem);
		percussionItem = new JMenuItem(this.model.timeSignatures.units.sixEight.symbol.text);
		percussionItem.setFont(Fonts.font18);
		percussionItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selectPercussion(e);
			}
		});
		this.add(percussionItem);
		tablatureItem = new JMenuItem(this.model.timeSignatures.units.nineEight.symbol.text);
		tablatureItem.setFont(Fonts.font18);
		tablatureItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selectTablature(e);
			}
		});
		this.add(tablatureItem);
	}
	/**
	 * Each select method changes the signature first and refreshes second, so whatever
	 * refreshSelection reads already sees the new unit.
	 */
	private void selectTreble(ActionEvent e)
	{
		this.model.timeSignatures.setTimeSignature(this.model.timeSignatures.units.twoTwo);
		refreshSelection();
	}
	private void selectAlto(ActionEvent e)
	{
		this.model.timeSignatures.setTimeSignature(this.model.timeSignatures.units.twoEight);
		refreshSelection();
	}
	private void selectBass(ActionEvent e) 
	{
		this.model.timeSignatures.setTimeSignature(this.model.timeSignatures.units.twoFour);
		refreshSelection();
	}
	private void selectTenor(ActionEvent e)
	{
		this.model.timeSignatures.setTimeSignature(this.model.timeSignatures.units.threeTwo);
		refreshSelection();
	}
	private void selectBaritone(ActionEvent e)
	{
		this.model.timeSignatures.setTimeSignature(this.model.timeSignatures.units.threeFour);
		refreshSelection();
	}
	private void selectSoprano(ActionEvent e)
	{
		this.model.timeSignatures.setTimeSignature(this.model.timeSignatures.units.threeEight);
		refreshSelection();
	}
	private void selectMezzo(ActionEvent e)
	{
		this.model.timeSignatures.setTimeSignature(this.model.timeSignatures.units.fourFour);
		refreshSelection();
	}
	private void selectPercussion(ActionEvent e)
	{
		this.model.timeSignatures.setTimeSignature(this.model.timeSignatures.units.sixEight);
		refreshSelection();
	}
	private void selectTablature(ActionEvent e)
	{
		this.model.timeSignatures.setTimeSignature(this.model.timeSignatures.units.nineEight);
		refreshSelection();
	}
	/**
	 * Walks the launcher's window chain on every call rather than caching the panel, so the whole
	 * chain must be built; a null link there throws a NullPointerException. The item is replaced
	 * with scoreQuery.getFirstDuration(), and the whole main frame is repainted, not only the
	 * panel.
	 */
	private void refreshSelection()
	{
		style = this.model.launcher.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel;
		style.item = this.model.launcher.project.scoreQuery.getFirstDuration();
		this.model.launcher.window.mainFrame.repaint();
	}
}
