/*
 * Builds a picker that shows the twelve months as toggle buttons in two rows of six under a "Year"
 * label. All twelve toggles share one ButtonGroup, so at most one month can be selected. None is
 * selected at first, and once one is chosen, clicking it again does not clear it. The grid sits
 * inside a left-aligned FlowLayout panel, which keeps the buttons at their preferred size when the
 * panel is made wider.
 */
package ingen.dco.reports.holdorders;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * show each month of a year as 12 toggles so user cant select more than one
 * arranged in two rows for neatness
 *
 */
public class MonthSelectPanel extends JPanel {
    /**
     * The one group all twelve month toggles join; choosing a month clears whichever month was
     * selected before.
     */
    private ButtonGroup bg;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JToggleButton tbApr;
    private JToggleButton tbAug;
    private JToggleButton tbDec;
    private JToggleButton tbFeb;
    private JToggleButton tbJan;
    private JToggleButton tbJul;
    private JToggleButton tbJun;
    private JToggleButton tbMar;
    private JToggleButton tbMay;
    private JToggleButton tbNov;
    private JToggleButton tbOct;
    private JToggleButton tbSep;

    public MonthSelectPanel() {
        this.initComponents();
    }

    /** Builds the form's components. */
    private void initComponents() {
        this.bg = new ButtonGroup();
        this.jPanel3 = new JPanel();
        this.jLabel1 = new JLabel();
        this.jPanel2 = new JPanel();
        this.jPanel1 = new JPanel();
        this.tbJan = new JToggleButton();
        this.tbFeb = new JToggleButton();
        this.tbMar = new JToggleButton();
        this.tbApr = new JToggleButton();
        this.tbMay = new JToggleButton();
        this.tbJun = new JToggleButton();
        this.tbJul = new JToggleButton();
        this.tbAug = new JToggleButton();
        this.tbSep = new JToggleButton();
        this.tbOct = new JToggleButton();
        this.tbNov = new JToggleButton();
        this.tbDec = new JToggleButton();

        // BorderLayout puts the year label at the top (NORTH) and gives the month grid the rest of
        // the space (CENTER).
        this.setLayout(new BorderLayout());

        this.jLabel1.setText("Year  ");
        this.jPanel3.add(this.jLabel1);

        this.add(this.jPanel3, BorderLayout.NORTH);

        // jPanel2 wraps the grid in a left FlowLayout so the grid is not stretched across the
        // CENTER area; it stays near 330 by 60 pixels (6 x 55 by 2 x 30).
        this.jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        // GridLayout fills row by row, so the add order below matters: Jan to Jun make the first
        // row and Jul to Dec the second.
        this.jPanel1.setLayout(new GridLayout(2, 6));

        // Every month repeats the same four steps: join the group, set the label, remove the
        // border and fix the size at 55 by 30, then add it to the grid. A new or reordered month
        // has to follow the same pattern, or it will look different or allow a second selection.
        this.bg.add(this.tbJan);
        this.tbJan.setText("Jan");
        // With the border removed the toggles sit flush against each other, so the selected month
        // shows only by its pressed state.
        this.tbJan.setBorder(null);
        this.tbJan.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbJan);

        this.bg.add(this.tbFeb);
        this.tbFeb.setText("Feb");
        this.tbFeb.setBorder(null);
        this.tbFeb.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbFeb);

        this.bg.add(this.tbMar);
        this.tbMar.setText("Mar");
        this.tbMar.setBorder(null);
        this.tbMar.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbMar);

        this.bg.add(this.tbApr);
        this.tbApr.setText("Apr");
        this.tbApr.setBorder(null);
        this.tbApr.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbApr);

        this.bg.add(this.tbMay);
        this.tbMay.setText("May");
        this.tbMay.setBorder(null);
        this.tbMay.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbMay);

        this.bg.add(this.tbJun);
        this.tbJun.setText("Jun");
        this.tbJun.setBorder(null);
        this.tbJun.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbJun);

        this.bg.add(this.tbJul);
        this.tbJul.setText("Jul");
        this.tbJul.setBorder(null);
        this.tbJul.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbJul);

        this.bg.add(this.tbAug);
        this.tbAug.setText("Aug");
        this.tbAug.setBorder(null);
        this.tbAug.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbAug);

        this.bg.add(this.tbSep);
        this.tbSep.setText("Sep");
        this.tbSep.setBorder(null);
        this.tbSep.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbSep);

        this.bg.add(this.tbOct);
        this.tbOct.setText("Oct");
        this.tbOct.setBorder(null);
        this.tbOct.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbOct);

        this.bg.add(this.tbNov);
        this.tbNov.setText("Nov");
        this.tbNov.setBorder(null);
        this.tbNov.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbNov);

        this.bg.add(this.tbDec);
        this.tbDec.setText("Dec");
        this.tbDec.setBorder(null);
        this.tbDec.setPreferredSize(new Dimension(55, 30));
        this.jPanel1.add(this.tbDec);

        // jPanel1 must be added to jPanel2, not straight to the CENTER area, or it loses the
        // fixed-size wrapping described above.
        this.jPanel2.add(this.jPanel1);

        this.add(this.jPanel2, BorderLayout.CENTER);
    }

}
