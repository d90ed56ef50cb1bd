package istad.swing;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Stand-in for the host's istad.swing.LabeledField: a caption label beside a text field. */
public class LabeledField extends JPanel
{
  private final JLabel lblCaption= new JLabel();
  private final JTextField tfValue= new JTextField();

  public LabeledField()
  {
    super(new BorderLayout(5, 0));
    add(lblCaption, BorderLayout.WEST);
    add(tfValue, BorderLayout.CENTER);
  }

  public void setValue(String strValue)
  {
    tfValue.setText(strValue);
  }

  public String getValue()
  {
    return tfValue.getText();
  }

  public void setCaption(String strCaption)
  {
    lblCaption.setText(strCaption);
  }

  public void setColumns(int nColumns)
  {
    tfValue.setColumns(nColumns);
  }
}
