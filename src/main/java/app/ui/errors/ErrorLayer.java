package app.ui.errors;

import javax.swing.JLayeredPane;

/**
 * Errors layered pane
 */
public class ErrorLayer extends JLayeredPane {

}//end class
