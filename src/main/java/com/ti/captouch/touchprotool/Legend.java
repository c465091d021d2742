package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.BubbleSort;
import com.ti.captouch.touchprotool.ptplot.Plot;
import com.ti.captouch.touchprotool.ptplot.StaticInfo;
import com.ti.captouch.touchprotool.ptplot.SuperTokenizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <code>Legend</code> This is the legend box to the right of the graph and contains the signal
 * name checkboxes for selecting which signals are graphed.
*/
public class Legend extends JPanel
{
	private static final long serialVersionUID = -8518454014078031283L;
	/**
	 * signals are stored here your basic dynamic array
	 */
	private Vector						signals;
	/**
	 * name of the machine
	 */
	protected String 					machineName;
	/**
	 * pointer to graph panel
	 */
	protected GenericPlotter			gp;
	/**
	 * pointer to properties
	 */
	private Properties					plotterProp;
	/**
	 * source of the trace colors
	 */
	private Plot plot;
	/**
	 *  lock held while clearing the vector of signals
	 */
	private String signalsLock = "lock1";
	/**
	 * this is the panel that holds the signal scroll
	 */
	private JPanel legendPanel;
	/**
	 * width of widest checkbox
	 */
	private int largestWid = 0;
	/**
	 * height of tallest checkbox
	 */
	private int largestHt = 0;
	/**
	 * vertical scroll bar
	 */
	private JScrollBar vertBar;
	/**
	 * button to select all signals
	 */
	private JButton selAll;
	/**
	 * button to de-select all signas
	 */
	private JButton deSel;
	/**
	 * panel we will put the select / de-select buttons on
	 */
	private JPanel buttonPanel;

	/**
	 * base constructor
	 * @param machineName
	 * @param gp
	 */
	public Legend(String machineName, GenericPlotter gp) 
	{
		StaticInfo.debug("Legend.constructor");
		this.machineName=machineName;
		this.gp=gp;
		plotterProp=gp.getPlotterProperties();
		signals=new Vector();

		plot = new Plot();
		
		setLayout(new BorderLayout());

		legendPanel = new JPanel();
		legendPanel.setLayout(new BoxLayout(legendPanel, BoxLayout.Y_AXIS));
		legendPanel.add(Box.createHorizontalGlue());

    	buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(2, 1));
		buttonPanel.setBounds(0, 0, 6, 20);
		// Hidden until a second signal is added.
		buttonPanel.setVisible(false);
		this.add("North", buttonPanel);
		
		selAll = new JButton ("Select All", null);
		selAll.setBounds(0, 0, 6, 20);
		buttonPanel.add(selAll);
		
		ActionListener selAllListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) 
			{
				select(true);				
			}
		};
		
		selAll.addActionListener(selAllListener);
		
		deSel = new JButton ("Deselect All", null);
		deSel.setBounds(0, 7, 6, 20);
		buttonPanel.add(deSel);
		
		ActionListener deSelListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) 
			{
				select(false);				
			}
		};
		deSel.addActionListener(deSelListener);


		JScrollPane jsp = new JScrollPane(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jsp.setViewportView(legendPanel);
		// Kept so setLegendFont can widen the panel while the bar is showing.
		vertBar = jsp.getVerticalScrollBar();
		
		this.add("Center", jsp);
		
		jsp = null;

	}

	/**
	 * Get Signal by Signal dataset number
	 */
	public TIMSSignal getSignal(int dataset)
	{
		for(int i=0; i<signals.size(); i++)
		{
			TIMSSignal si=(TIMSSignal)signals.elementAt(i);
			if(si.getDataSet()==dataset)
				return si;
		}
		return null;
	}
	
	/**
	 * Get Signal by Signal Legend name
	 */
	public TIMSSignal getSignal(String name) 
	{
		for(int i=0; i<signals.size(); i++)
		{
			TIMSSignal si=(TIMSSignal)signals.elementAt(i);
			if(si.getName().equalsIgnoreCase(name))
				return si;
		}
		return null;
	}
	
	public int getSignalCount()
	{
		int count=signals.size();
		if(count>0)
		{
			TIMSSignal last=(TIMSSignal)signals.lastElement(); 
			if(last!=null)
			{
				// Only the last signal's dataset number is checked: with 3 signals whose last
				// dataset is 5, the count is 6, so dataset numbers beyond the vector size still
				// fit.
				if(last.getDataSet()>=count)
					count=last.getDataSet()+1;
			}
		}
		return count;
	}

	/**
	 * Get dataset number for signal name
	 */
	public int getSignalNumber(String name) 
	{
		for(int i=0; i<signals.size(); i++)
		{
			TIMSSignal si=(TIMSSignal)signals.elementAt(i);
			if(si.getName().equalsIgnoreCase(name))
				return si.getDataSet();
		}
		// -1 when no signal has that name.
		return -1;
	}

	/**
	 * Get checkbox label for selected signal in legend
	 * @param name
	 * @return
	 */
	public String getCheckBoxLabel(String name) 
	{
		TIMSSignal si=getSignal(name);
		if(si!=null)
			return si.getName();
		// error couldn't find it
		return "Unknown";
	}

	/**
	 * Set checkbox state for selected signal in legend
	 * @param name
	 * @param state
	 */
	public void setCheckState(String name, boolean state) 
	{
		TIMSSignal si=getSignal(name);
		if(si==null)
			StaticInfo.debug("Legend.setCheckState Checkbox for "+name+" not found!", 0);
	}

	/**
	 * Get checkbox state for selected signal in legend
	 * @param name
	 */
	public boolean getCheckState(String name) 
	{
		TIMSSignal si=getSignal(name);
		if(si!=null)
			return si.ck.isSelected();
		StaticInfo.debug("Checkbox for "+name+" not found!", 0);
		// A name that is not found reads as unchecked.
		return false;
	}
	
	/**
	 * Get checkbox for selected signal in legend
	 * @param name
	 */
	public JCheckBox getCheckbox(String name) 
	{
		TIMSSignal si=getSignal(name);
		if(si!=null)
			return si.ck;
		return null;
	}
	
	/**
	 * Set the font of all legend checkboxes and resize the legend panel
	 * @param tmp
	 */
	public void setLegendFont(String tmp) 
	{
		for(int i=0; i<signals.size(); i++)
		{
			TIMSSignal si=(TIMSSignal)signals.elementAt(i);
			si.ck.setFont(getFontForName(tmp));
			StaticInfo.debug("Legend.setLegendFont label="+si.ck.getText()+" size="+si.ck.getPreferredSize());
			Dimension size1 = si.ck.getPreferredSize();
			Dimension size2 = si.aliasTxtBox.getPreferredSize();
			if((size1.width+size2.width)>largestWid)
				largestWid=size1.width+size2.width;
			if((size1.height+size2.height)>largestHt)
				largestHt=size1.height+size2.height;
		}
		// adjust the size of the panel that holds the signals
		if(legendPanel.getComponentCount()>0)
		{
			StaticInfo.debug("Legend.setLegendFont vertBar visible="+vertBar.isShowing());
			int newWid=largestWid;
			if(vertBar.isShowing())
			{
				// Widen by a fifth to leave room for the scroll bar, e.g. 150 becomes 180.
				newWid+=(int)(largestWid*0.2);
			}
			// One row per outer panel once sortLegendBox has replaced the initial glue, e.g. 20
			// high by 4 rows gives 80.
			int newHt=largestHt*legendPanel.getComponentCount();
			legendPanel.setPreferredSize(new Dimension(newWid, newHt));
			StaticInfo.debug("Legend.setLegendFont size="+legendPanel.getPreferredSize()+" numComp="+legendPanel.getComponentCount()+
					" largestWid="+largestWid+" largestHt="+largestHt+" newWid="+newWid+" newHt="+newHt);
		}
	}

	
	/**
	 * Get Font for font name string
	 * @param name
	 * @return
	 */
	public Font getFontForName(String name)
	{
		// Accepts "family-STYLE-size", e.g. "helvetica-ITALIC-10", or "family-size", e.g.
		// "courier-14", which gives a plain 14-point font. Style words are case sensitive, and
		// unparsable sizes keep 12.
		String family="helvetica";
		int style=Font.PLAIN;
		int size=12;

		SuperTokenizer st = new SuperTokenizer(name,"-");
		if (st.hasMoreTokens())
			family = st.nextToken();
		if(st.hasMoreTokens())
		{
			String tmp=st.nextToken();
			if(tmp.equals("PLAIN"))
				style=Font.PLAIN;
			else if(tmp.equals("BOLD"))
				style=Font.BOLD;
			else if(tmp.equals("ITALIC"))
				style=Font.ITALIC;
			else
				try {
					size=Integer.valueOf(tmp);
				} catch(NumberFormatException nfe1) {}
		}
		if(st.hasMoreTokens())
		{
			try {
				size=Integer.valueOf(st.nextToken());
			} catch(NumberFormatException nfe2) {}
			
		}
		StaticInfo.debug("Legend.getFontForName "+family+" "+style+" "+size);
		return new Font(family,style,size);
	}

	/**
	 * Select / Deselect All button fires off this select all or none
	 * for all signals
	 * @param state
	 */
	public void select(boolean state) 
	{
		for(int i=0; i<signals.size(); i++)
		{
			TIMSSignal si=(TIMSSignal)signals.elementAt(i);
			// if it's being hidden then don't 'unhide' them, if they're not visible leave them unselectable
			if(si.ck.isSelected()!=state && si.ck.isVisible()) 
			{
				si.ck.setSelected(state);
				String hdr = si.getName();
				if(state)
					gp.showTrace(getSignalNumber(hdr));
				else
					gp.hideTrace(getSignalNumber(hdr));
			}
		}
	}

	/**
	 * This class happens when the alias txt box changes
	 */
	class AliasTxtListener implements DocumentListener
	{
	
		public void process()
		{
			for(int i=0; i<signals.size(); i++)
			{
				TIMSSignal tmpSig = (TIMSSignal)signals.elementAt(i);
				
				// Aliases are keyed by the stored lower-case name, matching the lookup in
				// addLegendItem.
				plotterProp.put("Signal.alias."+tmpSig.getName(), tmpSig.aliasTxtBox.getText());
			}
		    gp.saveProperties();
		}
		@Override
		public void changedUpdate(DocumentEvent e) {
			process();
		}
		@Override
		public void insertUpdate(DocumentEvent e) {
			process();
		}
		@Override
		public void removeUpdate(DocumentEvent e) {
			process();				
		}
	}

	/**
	 * Adds a Signal to the Legend
	 * @param dataset
	 * @param name
	 * @param color
	 * @param show
	 * @param startTime
	 * @return
	 */
	public TIMSSignal addLegendItem(int dataset, String name, Color color, boolean show, double startTime) 
	{
		// Names are stored in lower case. A name already present only has its checkbox visibility
		// changed below, and its dataset, color and start time arguments are ignored.
		TIMSSignal si = getSignal(name.toLowerCase());
		StaticInfo.debug("Si="+si);
		// if we haven't got it create a new legend dataitem
		if(si==null)
		{
			// The default font is written into the properties once, so the setLegendFont call
			// below always finds a value.
			if(plotterProp.getProperty("legendFont")==null)
				plotterProp.put("legendFont", "helvetica-ITALIC-10");
			StaticInfo.debug("Legend.addLegendItem signal="+name);

			// the user can provide an alias for a signal name
			String tmpStr = plotterProp.getProperty("legendFont");
			// The label is "Signal_" plus the name unless an alias property exists under the
			// lower-case name.
			String label = "Signal_"+name;
			String aliasProperty = "Signal.alias."+name.toLowerCase();
			if(plotterProp.containsKey(aliasProperty))
				label=plotterProp.getProperty(aliasProperty);
			si = new TIMSSignal(dataset, name.toLowerCase(), label, color, startTime);

			// This must come before sortLegendBox and getSignalNumber, which only see signals
			// already in the vector. Otherwise getSignalNumber would return -1.
			signals.addElement(si);
			si.ck.setForeground(color);
			si.ck.setFont(getFontForName(tmpStr));
			// A hidden signal does not rebuild the panel here. Its row appears at the next sort,
			// which lays out every signal.
			if(show==true)
			{
				// if more than one signal is being displayed then display the select/deselect buttons
				if(signals.size()>1 && !buttonPanel.isVisible())
					buttonPanel.setVisible(true);
				
				sortLegendBox();
			}
			
			// Every edit in any alias box rewrites all aliases and saves the properties.
			si.aliasTxtBox.getDocument().addDocumentListener(new Legend.AliasTxtListener());
			
			String typeStr = plotterProp.getProperty(name.toLowerCase());

			// A missing or "on" property shows the trace unless the plotter reports it disabled.
			// Any other value hides it. The result is written back as "on" or "off".
			if(typeStr==null || typeStr.equalsIgnoreCase("on"))
			{
				if(gp.isSignalDisabled(name))
				{
					si.ck.setSelected(false);
					plotterProp.put(name.toLowerCase(), "off");
					gp.hideTrace(getSignalNumber(name.toLowerCase()));
				}
				else
				{
					si.ck.setSelected(true);
					plotterProp.put(name.toLowerCase(), "on");
					gp.showTrace(getSignalNumber(name.toLowerCase()));
				}
				
			}
			else
			{
				si.ck.setSelected(false);
				plotterProp.put(name.toLowerCase(), "off");
				gp.hideTrace(getSignalNumber(name.toLowerCase()));
			}
			// Recompute the widest and tallest row with the new checkbox. These sizes only ever
			// grow.
			setLegendFont(plotterProp.getProperty("legendFont"));
		}
		
		if(show==true)
			si.ck.setVisible(true);
		else
			si.ck.setVisible(false);
		StaticInfo.debug("Legend.addLegendItem show="+show);
		return si;
	}

	/**
	 * Sort Legend checkbox list alphabetically but keep color 
	 * (e.g. put Blue down, Red up in the list, but keep it the Blue channel color or Red)
	 */
	public void sortLegendBox()
	{
		if(signals.size()>1)
		{
			// extract the names for sorting
			String[] names=new String[signals.size()];
			TIMSSignal[] sigArray=new TIMSSignal[signals.size()];
			// get an array of signals to place into
			signals.copyInto(sigArray);
			
			for(int i=0; i<signals.size(); i++) // for each number of signal
			{
				names[i]=sigArray[i].name.toLowerCase();
			}
			
			// Colors follow sorted position: the i-th name alphabetically takes plot color i.
			// Adding a signal can therefore recolor existing ones.
			names = BubbleSort.sortArray(names);
			
			// This also removes the glue added in the constructor. Every row is rebuilt as a new
			// outer panel.
			legendPanel.removeAll();
			
			// add them back with sorted checkboxes
			for(int i=0; i<signals.size(); i++)
			{
				Color clr=plot.getColor(i);
				StaticInfo.debug("Legend.sortLegendBox size= "+signals.size()+" legend item "+i+" color= "+clr, 4);
				for(int j=0; j<signals.size(); j++)
				{
					TIMSSignal tmpSig=(TIMSSignal)signals.elementAt(j); // get the signal object
					if(tmpSig.name.equalsIgnoreCase(names[i]))
					{
						StaticInfo.debug("Legend.sortLegendBox si.name="+tmpSig.name+" dataset= "+tmpSig.dataset
								+" sorted name= "+names[i]+" new color= "+i, 4);
						tmpSig.color=clr;
						tmpSig.ck.setForeground(clr);
						// The plotter color is set by the signal's dataset number.
						gp.setColor(tmpSig.dataset, clr);
						JPanel outerPanel = new JPanel();
						outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.X_AXIS));
						outerPanel.add(tmpSig.ck);
						outerPanel.add(Box.createHorizontalGlue());
						outerPanel.add(tmpSig.aliasTxtBox);
						
						// have to do this to keep the alias text box from sucking up too much space
						Dimension txtSize = tmpSig.aliasTxtBox.getMinimumSize();
						Dimension boxSize = tmpSig.aliasTxtBox.getPreferredSize();
						// Capping the height at the minimum keeps BoxLayout from stretching the
						// text box vertically.
						tmpSig.aliasTxtBox.setMaximumSize(new Dimension(boxSize.width, txtSize.height));
						
						legendPanel.add(outerPanel);
						outerPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
					}
				}
			}
		}
		else // just one signal
		{
			// Reached from addLegendItem with exactly one signal, since the signal is added before
			// sorting.
			legendPanel.removeAll();
			TIMSSignal tmpSig=(TIMSSignal)signals.elementAt(0);
			JPanel outerPanel = new JPanel();
			outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.X_AXIS));
			outerPanel.add(tmpSig.ck);
			outerPanel.add(tmpSig.aliasTxtBox);
			
			// have to do this to keep the alias text box from sucking up too much space
			Dimension txtSize = tmpSig.aliasTxtBox.getMinimumSize();
			Dimension boxSize = tmpSig.aliasTxtBox.getPreferredSize();
			tmpSig.aliasTxtBox.setMaximumSize(new Dimension(boxSize.width, txtSize.height));
			
			legendPanel.add(outerPanel);
		}
	}
	
	/**
	 * Remove signal from legend box
	 * @param sigName
	 */
	public void removeLegendItem(String sigName) 
	{
		TIMSSignal si=getSignal(sigName);
		if(si!=null)
		{
			// The checkbox sits in the row panel that sortLegendBox built, so the row goes.
			if(si.ck.getParent()!=null)
				legendPanel.remove(si.ck.getParent());
			si.ck=null;
			signals.removeElement(si);
			// don't show the select buttons if there's only one signal in the list
			if(signals.size()<2)
				buttonPanel.setVisible(false);
			StaticInfo.debug("signal for name="+sigName+" removed");
		}
		else
		{
			StaticInfo.debug("signal for name="+sigName+" not found");
		}

	}
	
	/**
	 * remove legend from box and delete signals
	 */
	public void removeLegend() 
	{
		for(int i=0; i<signals.size(); i++)
		{
			TIMSSignal si=(TIMSSignal)signals.elementAt(i);
			if(si!=null)
				si.ck=null;
		}
		if(!signals.isEmpty())
		{
			// force the remove
			synchronized (signalsLock) 
			{
				signals.removeAllElements();
			}
		}
		signals=null;
		legendPanel.removeAll();
		// A fresh vector, so callers still holding the one from getSignals keep the emptied old
		// vector.
		signals=new Vector();

		buttonPanel.setVisible(false);
	}
	
	/**
	 * set legend visible false
	 */
	public void hideLegend() 
	{
		for(int i=0; i<signals.size(); i++)
		{
			TIMSSignal si=(TIMSSignal)signals.elementAt(i);
			hideLegend(si.dataset);
		}
	}
	
	/**
	 * set legend visible false
	 * @param dataset
	 */
	public void hideLegend(int dataset) 
	{
		TIMSSignal si=getSignal(dataset);
		si.ck.setVisible(false);
	}
	
	/**
	 * set legend visible true
	 */
	public void showLegend() 
	{
		for(int i=0; i<signals.size(); i++)
		{
			TIMSSignal si=(TIMSSignal)signals.elementAt(i);
			showLegend(si.dataset);
		}
	}
	
	/**
	 * set legend visible true
	 * @param dataset
	 */
	public void showLegend(int dataset) 
	{
		TIMSSignal si=getSignal(dataset);
		si.ck.setVisible(true);
	}
	

	/** get Legend name for given dataset number */
	public String getLegend(int dataset) 
	{
		TIMSSignal si=getSignal(dataset);
		if(si!=null)
			return si.name;
		StaticInfo.debug("signal2 for dataset="+dataset+" not found");
		return "";
	}

	/** get earliest timestamp for signals */
	public double getFirstSignal() 
	{
		// Returns Double.MAX_VALUE when there are no signals.
		double first=Double.MAX_VALUE;
		for(int i=0; i<signals.size(); i++)
		{
			TIMSSignal si=(TIMSSignal)signals.elementAt(i);
			if(si.getStartTime()<first)
				first=si.getStartTime();
		}
		return first;
	}

	public Vector getSignals() 
	{
		// This is the live vector, not a copy, so callers see later additions and removals.
		return signals;
	}

	public boolean getAnySigOn() 
	{
		StaticInfo.debug("Legend.getAnySigOn");
		boolean retVal =  false;
		// signals is null after dispose, which this method tolerates but most others do not.
		if(signals==null || signals.size()==0)
		{
			StaticInfo.debug("Legend signals null or size= "+(signals==null ? "null" : String.valueOf(signals.size())));
			return retVal;
		}

		if(signals.size()>0)
		{
			for(int i=0; i<signals.size(); i++)
			{
				TIMSSignal tmpSig = (TIMSSignal)signals.elementAt(i);
				StaticInfo.debug("Legend signal= "+tmpSig.name+" state= "+tmpSig.ck.isSelected());
				if(tmpSig.ck.isSelected())
				{
					retVal = true;
					break;
				}
			}
		}
		return retVal;
	}
	
	public void dispose()
	{
		// After this, signals is null and the other methods that iterate it must not be called.
		for(int i=0; i< signals.size(); i++)
		{
			TIMSSignal tmpSig = (TIMSSignal)signals.elementAt(i);
			tmpSig.dispose();
		}

		signals.removeAllElements();
		signals=null;

		selAll=null;
		deSel=null;
		
		if(legendPanel!=null)
			legendPanel.removeAll();
		
		legendPanel=null;
		gp=null;
		plotterProp=null;
		buttonPanel=null;
		plot=null;
		this.removeAll();
	}
}
