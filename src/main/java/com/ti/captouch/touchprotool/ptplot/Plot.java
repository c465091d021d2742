package com.ti.captouch.touchprotool.ptplot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A panel that plots data sets of points on an X axis (bottomScale) and a Y axis (leftScale) and
 * paints itself: title, axis labels, ticks in each axis's format, grids, and each set as lines,
 * marks, impulses or bars. Dragging with the left mouse button zooms; with measuring active,
 * moving the mouse sends a DataInfoEvent to the listeners.
 *
 * Points may be added and erased from any thread while Swing paints: the sets are changed and
 * read under the lock of _points.
 */
public class Plot extends JPanel {
    private static final long serialVersionUID = 1L;

    /** How the points of a set are drawn. */
    public enum Style { BAR, NO_FILL_BAR, TOP_LINE_BAR, POINT }

    /** The marks drawn at the points of a set. */
    public enum Marks { NONE, DOTS, VARIOUS }

    /** One Vector of PlotPoint per data set. */
    protected Vector _points = new Vector();
    /** False draws every trace grey. */
    protected boolean _usecolor = true;
    /** The X axis. */
    protected Scale bottomScale = new Scale();
    /** The Y axis. */
    protected Scale leftScale = new Scale();

    private static final Color[] _palette = {
        Color.red, Color.blue, new Color(0x009000), Color.magenta, new Color(0xff8c00),
        new Color(0x008b8b), Color.black, new Color(0x8b4513), new Color(0x7b00e0), Color.gray };
    private Vector _colors = new Vector();          // colours given by setColor, by set
    private Vector _setStyles = new Vector();       // SetStyle given by setDrawStyle, by set
    private Vector _hidden = new Vector();          // numbers of the hidden sets
    private Vector _dataInfoListeners = new Vector();
    private Vector _changeDataListeners = new Vector();

    private String _title = "";
    private String _xLabel = "";
    private String _yLabel = "";
    private Font _titleFont = new Font("helvetica", Font.BOLD, 16);
    private Font _labelFont = new Font("helvetica", Font.PLAIN, 12);
    private boolean _xGrid = false;
    private boolean _yGrid = false;

    private boolean _connected = true;
    private String _marks = "none";
    private boolean _bars = false;
    private boolean _impulses = false;
    private double _barWidth = 0.5;
    private double _barOffset = 0.05;

    private int _persistence = 0;                   // points kept per set, 0 for all
    private double _zeroX = 0;                      // start of a manual X range
    private double _slide = 0;                      // how far ContinuousDataMode moved it
    private boolean _continuous = false;
    private boolean _measure = false;
    private double _clickX = 0, _clickY = 0;        // data position of the last click
    private java.awt.Point _dragStart;
    private Rectangle _zoomRect;
    private JButton _resetButton;

    /** How setDrawStyle draws one set. */
    private static class SetStyle {
        Style style;
        boolean connected;
        String marks;
        boolean filled;
    }

    /** Create a plot without buttons. */
    public Plot() {
        this(false, false);
    }

    /**
     * @param withButtons true puts up a button that resets the axes to show everything
     * @param level not used
     */
    public Plot(boolean withButtons, boolean level) {
        setLayout(new FlowLayout(FlowLayout.RIGHT));
        if (withButtons) {
            _resetButton = new JButton("Reset axes");
            _resetButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fullZoomOut();
                }
            });
            add(_resetButton);
        }
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    _dragStart = e.getPoint();
                    Rectangle area = _area();
                    _clickX = _toData(bottomScale, e.getX() - area.x, area.width);
                    _clickY = _toData(leftScale, area.y + area.height - e.getY(), area.height);
                }
            }

            public void mouseDragged(MouseEvent e) {
                if (_dragStart != null) {
                    _zoomRect = new Rectangle(_dragStart);
                    _zoomRect.add(e.getPoint());
                    repaint();
                }
            }

            public void mouseReleased(MouseEvent e) {
                Rectangle r = _zoomRect;
                _dragStart = null;
                _zoomRect = null;
                if (r != null && r.width > 4 && r.height > 4) {
                    Rectangle area = _area();
                    zoomToData(_toData(bottomScale, r.x - area.x, area.width),
                            _toData(bottomScale, r.x + r.width - area.x, area.width),
                            _toData(leftScale, area.y + area.height - r.y - r.height, area.height),
                            _toData(leftScale, area.y + area.height - r.y, area.height));
                }
                repaint();
            }

            public void mouseMoved(MouseEvent e) {
                if (_measure) {
                    _fireDataInfo(e.getX(), e.getY());
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /////////////////////////////////////////////////////////////////////
    ////                         data                                ////

    /** Set the number of data sets; sets past the new number are dropped. */
    public void setNumSets(int numSets) {
        synchronized (_points) {
            while (_points.size() < numSets) {
                _points.addElement(new Vector());
            }
            while (_points.size() > numSets) {
                _points.removeElementAt(_points.size() - 1);
            }
        }
    }

    public int getNumSets() {
        return _points.size();
    }

    /** Keep only the newest persistence points of each set; 0 keeps all. */
    public void setPointsPersistence(int persistence) {
        _persistence = persistence;
    }

    public int getPointsPersistence() {
        return _persistence;
    }

    /**
     * Add a copy of a point to a set, dropping the set's oldest points past the persistence. An
     * auto axis widens to show the point.
     * @param set the data set
     * @param p the point; it is copied, so the caller may reuse it
     * @param repaintNow true repaints the plot
     */
    public void addPoint(int set, PlotPoint p, boolean repaintNow) {
        synchronized (_points) {
            while (_points.size() <= set) {
                _points.addElement(new Vector());
            }
            Vector pts = (Vector) _points.elementAt(set);
            pts.addElement(new PlotPoint(p.x, p.y, p.connected, p.additionalInfo, p.sigName));
            while (_persistence > 0 && pts.size() > _persistence) {
                pts.removeElementAt(0);
            }
        }
        bottomScale.include(p.x);
        leftScale.include(p.y);
        if (repaintNow) {
            repaint();
        }
    }

    /** Remove the first point of the set at x, y. */
    public void erasePoint(int set, double x, double y) {
        synchronized (_points) {
            if (set < _points.size()) {
                Vector pts = (Vector) _points.elementAt(set);
                for (int i = 0; i < pts.size(); i++) {
                    PlotPoint p = (PlotPoint) pts.elementAt(i);
                    if (p.x == x && p.y == y) {
                        pts.removeElementAt(i);
                        break;
                    }
                }
            }
        }
        repaint();
    }

    /** Remove all points of a set. */
    public void eraseTrace(int set) {
        synchronized (_points) {
            if (set >= 0 && set < _points.size()) {
                ((Vector) _points.elementAt(set)).removeAllElements();
            }
        }
        repaint();
    }

    /** Remove the points of every set. */
    public void eraseAllTraces() {
        synchronized (_points) {
            for (int i = 0; i < _points.size(); i++) {
                ((Vector) _points.elementAt(i)).removeAllElements();
            }
        }
        repaint();
    }

    /** Stop drawing a set. */
    public void hideTrace(int set) {
        Integer key = Integer.valueOf(set);
        if (!_hidden.contains(key)) {
            _hidden.addElement(key);
        }
        repaint();
    }

    /** Draw a hidden set again. */
    public void showTrace(int set) {
        _hidden.removeElement(Integer.valueOf(set));
        repaint();
    }

    /////////////////////////////////////////////////////////////////////
    ////                         ranges                              ////

    public Scale getBottomScale() {
        return bottomScale;
    }

    /**
     * Show everything: an auto axis spans the shown data, a manual axis its manual range, the X
     * one starting from the zero of setZeroMin. In ContinuousDataMode a manual X range slides
     * forward to keep the newest point in view.
     */
    public void fullZoomOut() {
        setDataMinMax();
        _applyRanges();
    }

    /** Recompute the extent of the shown data. */
    public void setDataMinMax() {
        double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
        for (int set = 0; set < getNumSets(); set++) {
            Object[] pts = _shownPoints(set);
            for (int i = 0; i < pts.length; i++) {
                PlotPoint p = (PlotPoint) pts[i];
                xMin = Double.isNaN(xMin) ? p.x : Math.min(xMin, p.x);
                xMax = Double.isNaN(xMax) ? p.x : Math.max(xMax, p.x);
                yMin = Double.isNaN(yMin) ? p.y : Math.min(yMin, p.y);
                yMax = Double.isNaN(yMax) ? p.y : Math.max(yMax, p.y);
            }
        }
        bottomScale.dataMin = xMin;
        bottomScale.dataMax = xMax;
        leftScale.dataMin = yMin;
        leftScale.dataMax = yMax;
    }

    /** Forget the data extent, the slide of ContinuousDataMode and any zoom of a manual axis. */
    public void resetScales() {
        _slide = 0;
        bottomScale.dataMin = bottomScale.dataMax = Double.NaN;
        leftScale.dataMin = leftScale.dataMax = Double.NaN;
        _applyRanges();
    }

    private void _applyRanges() {
        double end = _zeroX + _slide + bottomScale.manMax;
        if (!bottomScale.auto && _continuous && bottomScale.dataMax > end) {
            _slide += bottomScale.dataMax - end;
        }
        bottomScale.showAll(_zeroX + _slide);
        leftScale.showAll(0);
        repaint();
    }

    /**
     * @param minVal the start of a manual X range
     * @param time not used
     */
    public void setZeroMin(double minVal, double time) {
        _zeroX = minVal;
    }

    /** While on, a manual X range slides forward with the newest point. */
    public void ContinuousDataMode(boolean on) {
        _continuous = on;
    }

    /** Show exactly this part of the data. */
    public void zoomToData(double x1, double x2, double y1, double y2) {
        setXRange(Math.min(x1, x2), Math.max(x1, x2));
        setYRange(Math.min(y1, y2), Math.max(y1, y2));
    }

    public void setXRange(double min, double max) {
        bottomScale.min = min;
        bottomScale.max = max;
        repaint();
    }

    public void setYRange(double min, double max) {
        leftScale.min = min;
        leftScale.max = max;
        repaint();
    }

    public void setXBottom(int x) {
        bottomScale.min = x;
    }

    public void setXTop(int x) {
        bottomScale.max = x;
    }

    public int getXTop() {
        return (int) bottomScale.max;
    }

    public void setYBottom(int y) {
        leftScale.min = y;
    }

    public void setYTop(int y) {
        leftScale.max = y;
    }

    /////////////////////////////////////////////////////////////////////
    ////                         look                                ////

    public void setTitle(String title) {
        _title = title;
        repaint();
    }

    public String getTitle() {
        return _title;
    }

    /** @param font a font as "family-STYLE-size", e.g. "helvetica-BOLD-20" */
    public void setTitleFont(String font) {
        _titleFont = Font.decode(font);
        repaint();
    }

    /** @return the title font as family-style-size, the style as its number: "helvetica-1-20" */
    public String getTitleFont() {
        return _titleFont.getName() + "-" + _titleFont.getStyle() + "-" + _titleFont.getSize();
    }

    /** @param font the axis label font as "family-STYLE-size" */
    public void setLabelFont(String font) {
        _labelFont = Font.decode(font);
        repaint();
    }

    public void setXLabel(String label) {
        _xLabel = label;
        repaint();
    }

    public void setYLabel(String label) {
        _yLabel = label;
        repaint();
    }

    public void setBottomScaleFormat(String format) {
        bottomScale.setScaleFormat(format);
        repaint();
    }

    public void setLeftScaleFormat(String format) {
        leftScale.setScaleFormat(format);
        repaint();
    }

    public String getLeftScaleFormat() {
        return leftScale.getScaleFormat();
    }

    public void setBottomScaleTextScaleValues(String[] values) {
        bottomScale.setTextScaleValues(values);
        repaint();
    }

    /**
     * @param pattern the SimpleDateFormat pattern of the User_Defined format
     * @throws IllegalArgumentException for a pattern that is not valid
     */
    public void setUserDefinedString(String pattern) {
        SimpleDateFormat userFormat = new SimpleDateFormat(pattern);
        bottomScale.setUserDefined(userFormat);
        leftScale.setUserDefined(userFormat);
        repaint();
    }

    public void setHorizontalGrid(boolean grid) {
        _yGrid = grid;
        repaint();
    }

    public void setVerticalGrid(boolean grid) {
        _xGrid = grid;
        repaint();
    }

    public void setColor(int set, Color color) {
        while (_colors.size() <= set) {
            _colors.addElement(null);
        }
        _colors.setElementAt(color, set);
        repaint();
    }

    /** @return the colour of a set: the one set by setColor, else the default palette's */
    public Color getColor(int set) {
        if (set < _colors.size() && _colors.elementAt(set) != null) {
            return (Color) _colors.elementAt(set);
        }
        return _palette[set % _palette.length];
    }

    /** @param size the preferred size of the plot */
    public void setViewPortSize(Dimension size) {
        setPreferredSize(size);
    }

    /** Join the consecutive points of every set with lines. */
    public void setConnected(boolean connected) {
        _connected = connected;
        repaint();
    }

    /** @param style "none", "points", "dots" or "various" */
    public void setMarksStyle(String style) {
        _marks = style.toLowerCase();
        repaint();
    }

    /** Draw the sets as marks and lines. */
    public void setPoints() {
        _bars = false;
        _impulses = false;
        repaint();
    }

    /** Draw a vertical line from 0 to each point. */
    public void setImpulses() {
        _bars = false;
        _impulses = true;
        repaint();
    }

    /** Draw each point as a bar from 0. */
    public void setBars() {
        _bars = true;
        _impulses = false;
        repaint();
    }

    /**
     * @param width width of the bars in X units
     * @param offset set i is shifted right by i * offset
     */
    public void setBars(double width, double offset) {
        _barWidth = width;
        _barOffset = offset;
        setBars();
    }

    /** Draw one set in its own way, whatever the plot-wide style. */
    public void setDrawStyle(int set, Style style, boolean connected, Marks marks, boolean filled) {
        while (_setStyles.size() <= set) {
            _setStyles.addElement(null);
        }
        SetStyle setStyle = new SetStyle();
        setStyle.style = style;
        setStyle.connected = connected;
        setStyle.marks = marks.name().toLowerCase();
        setStyle.filled = filled;
        _setStyles.setElementAt(setStyle, set);
        repaint();
    }

    /////////////////////////////////////////////////////////////////////
    ////                         listeners                           ////

    /** Send DataInfoEvents while the mouse moves over the plot. */
    public void setMeasureActive(boolean active) {
        _measure = active;
    }

    public void addDataInfoEventListener(DataInfoEventListener listener) {
        if (listener != null && !_dataInfoListeners.contains(listener)) {
            _dataInfoListeners.addElement(listener);
        }
    }

    public void removeDataInfoEventListener(DataInfoEventListener listener) {
        _dataInfoListeners.removeElement(listener);
    }

    public void addChangeDataEventListener(ChangeDataEventListener listener) {
        _changeDataListeners.addElement(listener);
    }

    public void removeChangeDataEventListener(ChangeDataEventListener listener) {
        _changeDataListeners.removeElement(listener);
    }

    /** Drop the points and the listeners. */
    public void dispose() {
        synchronized (_points) {
            _points.removeAllElements();
        }
        _dataInfoListeners.removeAllElements();
        _changeDataListeners.removeAllElements();
    }

    private void _fireDataInfo(int px, int py) {
        Rectangle area = _area();
        double x = _toData(bottomScale, px - area.x, area.width);
        double y = _toData(leftScale, area.y + area.height - py, area.height);
        PlotPoint nearest = null;
        int nearestSet = -1;
        double best = Double.MAX_VALUE;
        for (int set = 0; set < getNumSets(); set++) {
            Object[] pts = _shownPoints(set);
            for (int i = 0; i < pts.length; i++) {
                PlotPoint p = (PlotPoint) pts[i];
                double dx = _toPixelX(area, p.x) - px;
                double dy = _toPixelY(area, p.y) - py;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    nearest = p;
                    nearestSet = set;
                }
            }
        }
        DecimalFormat number = new DecimalFormat("0.####");
        DataInfoEvent event = new DataInfoEvent(this, bottomScale.format(x), leftScale.format(y),
                number.format(x - _clickX), number.format(y - _clickY), nearest, nearestSet);
        Object[] targets = _dataInfoListeners.toArray();
        for (int i = 0; i < targets.length; i++) {
            ((DataInfoEventListener) targets[i]).dataInfoEvent(event);
        }
    }

    /////////////////////////////////////////////////////////////////////
    ////                         painting                            ////

    /** @return a snapshot of the points of a set, or none when the set is hidden */
    private Object[] _shownPoints(int set) {
        synchronized (_points) {
            if (set >= _points.size() || _hidden.contains(Integer.valueOf(set))) {
                return new Object[0];
            }
            return ((Vector) _points.elementAt(set)).toArray();
        }
    }

    /** @return the rectangle inside the axes, after room for the title, labels and ticks */
    private Rectangle _area() {
        FontMetrics title = getFontMetrics(_titleFont);
        FontMetrics label = getFontMetrics(_labelFont);
        int top = title.getHeight() + 10;
        if (_resetButton != null) {
            top = Math.max(top, _resetButton.getPreferredSize().height + 10);
        }
        int bottom = getHeight() - 2 * label.getHeight() - 14;
        Vector ticks = leftScale.ticks(bottom - top);
        int widest = 0;
        for (int i = 0; i < ticks.size(); i++) {
            widest = Math.max(widest, label.stringWidth(leftScale.format(((Double) ticks.elementAt(i)).doubleValue())));
        }
        int left = label.getHeight() + widest + 16;
        return new Rectangle(left, top, Math.max(1, getWidth() - left - 20), Math.max(1, bottom - top));
    }

    private static double _span(Scale s) {
        double span = s.max - s.min;
        return span > 0 ? span : 1;
    }

    /** @return the data value at a pixel distance from the start of an axis */
    private static double _toData(Scale s, double pixels, int length) {
        return s.min + pixels * _span(s) / length;
    }

    private double _toPixelX(Rectangle area, double x) {
        return area.x + (x - bottomScale.min) * area.width / _span(bottomScale);
    }

    private double _toPixelY(Rectangle area, double y) {
        return area.y + area.height - (y - leftScale.min) * area.height / _span(leftScale);
    }

    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Rectangle area = _area();
        FontMetrics label = g.getFontMetrics(_labelFont);
        FontMetrics title = g.getFontMetrics(_titleFont);
        Color fore = getForeground();

        g.setColor(Color.white);
        g.fill(area);

        // title and axis labels
        g.setColor(fore);
        g.setFont(_titleFont);
        int titleX = area.x + (area.width - title.stringWidth(_title)) / 2;
        if (_resetButton != null) {
            // left of the button when the centred title would run under it
            titleX = Math.max(5, Math.min(titleX, _resetButton.getX() - title.stringWidth(_title) - 10));
        }
        g.drawString(_title, titleX, title.getAscent() + 5);
        g.setFont(_labelFont);
        g.drawString(_xLabel, area.x + (area.width - label.stringWidth(_xLabel)) / 2,
                getHeight() - label.getDescent() - 5);
        Graphics2D rotated = (Graphics2D) g.create();
        rotated.rotate(-Math.PI / 2);
        rotated.drawString(_yLabel, -(area.y + (area.height + label.stringWidth(_yLabel)) / 2), label.getAscent() + 3);
        rotated.dispose();

        // ticks, tick labels and grids
        Vector xTicks = bottomScale.ticks(area.width);
        for (int i = 0; i < xTicks.size(); i++) {
            double v = ((Double) xTicks.elementAt(i)).doubleValue();
            int px = (int) Math.round(_toPixelX(area, v));
            String text = bottomScale.format(v);
            if (_xGrid) {
                g.setColor(Color.lightGray);
                g.drawLine(px, area.y, px, area.y + area.height);
            }
            g.setColor(fore);
            g.drawLine(px, area.y + area.height, px, area.y + area.height + 5);
            g.drawString(text, px - label.stringWidth(text) / 2, area.y + area.height + 6 + label.getAscent());
        }
        Vector yTicks = leftScale.ticks(area.height);
        for (int i = 0; i < yTicks.size(); i++) {
            double v = ((Double) yTicks.elementAt(i)).doubleValue();
            int py = (int) Math.round(_toPixelY(area, v));
            String text = leftScale.format(v);
            if (_yGrid) {
                g.setColor(Color.lightGray);
                g.drawLine(area.x, py, area.x + area.width, py);
            }
            g.setColor(fore);
            g.drawLine(area.x - 5, py, area.x, py);
            g.drawString(text, area.x - 7 - label.stringWidth(text), py + label.getAscent() / 2);
        }

        // the data sets
        Graphics2D data = (Graphics2D) g.create();
        data.clip(area);
        for (int set = 0; set < getNumSets(); set++) {
            _paintSet(data, area, set);
        }
        data.dispose();

        g.setColor(fore);
        g.draw(area);
        if (_zoomRect != null) {
            g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {4, 4}, 0));
            g.draw(_zoomRect);
        }
        g.dispose();
    }

    private void _paintSet(Graphics2D g, Rectangle area, int set) {
        Object[] pts = _shownPoints(set);
        SetStyle style = set < _setStyles.size() ? (SetStyle) _setStyles.elementAt(set) : null;
        Style kind = style != null ? style.style : (_bars ? Style.BAR : Style.POINT);
        boolean connected = style != null ? style.connected : _connected;
        String marks = style != null ? style.marks : _marks;
        boolean filled = style == null || style.filled;
        boolean impulses = style == null && _impulses;
        g.setColor(_usecolor ? getColor(set) : Color.gray);

        double zero = Math.max(area.y, Math.min(area.y + area.height, _toPixelY(area, 0)));
        double lastX = 0, lastY = 0;
        for (int i = 0; i < pts.length; i++) {
            PlotPoint p = (PlotPoint) pts[i];
            double px = _toPixelX(area, p.x);
            double py = _toPixelY(area, p.y);
            if (kind != Style.POINT) {
                double left = _toPixelX(area, p.x + set * _barOffset - _barWidth / 2);
                double right = _toPixelX(area, p.x + set * _barOffset + _barWidth / 2);
                Rectangle2D bar = new Rectangle2D.Double(left, Math.min(py, zero), right - left, Math.abs(zero - py));
                if (kind == Style.TOP_LINE_BAR) {
                    g.draw(new Line2D.Double(left, py, right, py));
                } else if (kind == Style.BAR && filled) {
                    g.fill(bar);
                } else {
                    g.draw(bar);
                }
            }
            if (impulses) {
                g.draw(new Line2D.Double(px, zero, px, py));
            }
            if (connected && p.connected && i > 0) {
                g.draw(new Line2D.Double(lastX, lastY, px, py));
            }
            _paintMark(g, marks, set, px, py, filled);
            lastX = px;
            lastY = py;
        }
    }

    private void _paintMark(Graphics2D g, String marks, int set, double x, double y, boolean filled) {
        Shape shape;
        if (marks.equals("points")) {
            shape = new Rectangle2D.Double(x - 1, y - 1, 2, 2);
        } else if (marks.equals("dots")) {
            shape = new Ellipse2D.Double(x - 2.5, y - 2.5, 5, 5);
        } else if (marks.equals("various")) {
            Path2D.Double path = new Path2D.Double();
            switch (set % 4) {
            case 0:
                path.append(new Ellipse2D.Double(x - 3, y - 3, 6, 6), false);
                break;
            case 1:
                path.append(new Rectangle2D.Double(x - 3, y - 3, 6, 6), false);
                break;
            case 2:
                path.moveTo(x, y - 4);
                path.lineTo(x + 4, y + 3);
                path.lineTo(x - 4, y + 3);
                path.closePath();
                break;
            default:
                path.moveTo(x, y - 4);
                path.lineTo(x + 4, y);
                path.lineTo(x, y + 4);
                path.lineTo(x - 4, y);
                path.closePath();
            }
            shape = path;
        } else {
            return;
        }
        if (filled) {
            g.fill(shape);
        } else {
            g.draw(shape);
        }
    }
}
