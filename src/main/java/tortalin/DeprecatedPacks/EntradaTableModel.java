/*
 * Binds one Swing table to a list of inventory entries and serves as that table's model, its cell
 * renderer and its cell editor all at once. Each row shows branch, barcode, name, price, cost,
 * quantity and total. The editor text field commits through stopCellEditing; JTable then reads the
 * text back and calls setValueAt, which keeps cost, quantity and total consistent. Every change
 * notification first recomputes the running entry total from the whole list.
 */
package tortalin.DeprecatedPacks;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import xCore.Inventario;
import xCore.xOperaciones.OperaUtils;

public class EntradaTableModel implements TableCellRenderer, TableModel, TableCellEditor {
    
    /**
     * Table wired up in the constructor; the model never replaces it afterwards.
     */
    JTable tablaOrigen = null;
    
    /**
     * One label is reused for every rendered cell, so each render call must reset every property
     * it changes.
     */
    JLabel renderLabel = new JLabel();
    JTextField editorText = new JTextField();
    /**
     * Row i of the table is lista.get(i); after listaSet this is the caller's own list object, so
     * outside changes to it show up here.
     */
    ArrayList<Inventario> lista = new ArrayList<Inventario>();
    DecimalFormat df = OperaUtils.getDefimalFormat();
    
    Color colorGridBack = new Color(224,242,240);
    Color colorGridSele = new Color(179,213,210);
    Color colorGridAlert = new Color(204, 0, 255);
    Color colorGridError = Color.red;
    
    /**
     * Listener lists for table changes (tml) and editor events (cel); editor listeners are
     * notified over a clone, so a listener may remove itself while being called.
     */
    ArrayList<TableModelListener> tml = new ArrayList<TableModelListener>();
    ArrayList<CellEditorListener> cel = new ArrayList<CellEditorListener>();
    
    /**
     * Cached sum of every row's entradaTotal; it is rebuilt by listaCalculaTotal before each
     * change notification, not when fields are set directly.
     */
    double entradaTotal=0.00D;
    
    
    public EntradaTableModel(JTable tabla)
    {
        this.tablaOrigen = tabla;
        this.tablaOrigen.setModel(this);
        // getColumnClass answers String for every column, so these two defaults cover all seven
        // columns, numeric ones included.
        this.tablaOrigen.setDefaultRenderer(String.class, this);
        this.tablaOrigen.setDefaultEditor(String.class, this);
        this.tablaOrigen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.renderLabel.setOpaque(true);
        this.renderLabel.setFont(new Font(null,Font.PLAIN,18));
        this.tablaOrigen.setRowHeight(22);
        // Relies on the table having built seven columns from getColumnCount when setModel ran
        // just above.
        this.tablaOrigen.getColumnModel().getColumn(0).setMinWidth(80);
        this.tablaOrigen.getColumnModel().getColumn(1).setMinWidth(150);
        this.tablaOrigen.getColumnModel().getColumn(2).setMinWidth(330);
        this.tablaOrigen.getColumnModel().getColumn(3).setMinWidth(100);
        this.tablaOrigen.getColumnModel().getColumn(4).setMinWidth(100);
        this.tablaOrigen.getColumnModel().getColumn(5).setMinWidth(100);
        this.tablaOrigen.getColumnModel().getColumn(6).setMinWidth(100);
        this.tablaOrigen.setShowHorizontalLines(false);
        this.tablaOrigen.setShowVerticalLines(false);
        
        editorText.setFont(new Font(null,Font.PLAIN,18));
        editorText.setText("");
        editorText.setBorder(new LineBorder(Color.black,2,true));
        // Selecting all text on focus lets a typed value replace the old one; leaving the field
        // cancels the edit rather than committing it.
        editorText.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                editorText.selectAll();
            }
            public void focusLost(FocusEvent e) {
                ChangeEvent ce = new ChangeEvent(this);
                // Iterating a clone keeps the loop valid if a listener unregisters itself during
                // editingCanceled.
                ArrayList<CellEditorListener> cel2 = (ArrayList<CellEditorListener>) cel.clone();
                Iterator<CellEditorListener> i = cel2.iterator();
                while (i.hasNext()){  i.next().editingCanceled(ce); }
            }
        });
        editorText.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Enter commits only when the text passes validation; stopCellEditing then tells
                // the listeners. Otherwise no event is sent and the editor stays open.
                stopCellEditing();
            }
        });
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Foreground must be reset here because earlier cells may have left the shared label red
        // or violet.
        renderLabel.setForeground(Color.BLACK);
        // Selection wins over striping: an unselected row 4 is white, row 5 gets colorGridBack.
        if(isSelected)
        { renderLabel.setBackground(colorGridSele);
        }else if(row%2==0)
        { renderLabel.setBackground(Color.white);
        }else if(row%2!=0)
        { renderLabel.setBackground(colorGridBack); }
        
        switch(column)
        {
            case(0):
            case(1):
            case(2):
                renderLabel.setHorizontalAlignment(SwingConstants.LEFT);
                renderLabel.setText((String)value);
            break;
            case(3):
            case(4):
            case(5):
            case(6):
                renderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                // Columns 3 to 6 hold boxed numbers, which DecimalFormat formats directly.
                renderLabel.setText(df.format(value));
                try
                {
                    // A value of 0 or less turns red; otherwise, in the price and cost columns, a
                    // price below cost (say 8.0 against 10.0) turns violet. A value that cannot be
                    // parsed also ends up red.
                    if(Double.valueOf(String.valueOf(value))<=0.0D)    { renderLabel.setForeground(colorGridError);
                    }else if ((column==3)|(column==4))
                    { if(lista.get(row).inventarioPrecio<lista.get(row).entradaCosto){ renderLabel.setForeground(colorGridAlert); } }
                }catch(Exception e)   { renderLabel.setForeground(colorGridError); }
                break;
            default:
                renderLabel.setHorizontalAlignment(SwingConstants.CENTER);
                renderLabel.setText((String)value);
        }
        return renderLabel;
    }
    
    @Override
    public int getRowCount() { return lista.size(); }
    @Override
    public int getColumnCount() { return 7; }
    
    @Override
    public String getColumnName(int columnIndex) {
        switch(columnIndex)
        {
            case(0):  return "Sucursal";
            case(1):  return "Código de Barras";
            case(2):  return "Nombre";
            case(3):  return "Precio";
            case(4):  return "Costo";
            case(5):  return "Cantidad";
            case(6):  return "Total";
            default: return "("+columnIndex+")";
        }
    }

     public Class<?> getColumnClass(int columnIndex) { return String.class; }
     
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        switch(columnIndex)
        {
            case(3):
            case(4):
            case(5):
            case(6): return true;
            case(0):
            case(1):
            case(2): return false;
            default: return false;
        }
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch(columnIndex)
        {
            case(0): return lista.get(rowIndex).sucursal.nombre;
            case(1): return lista.get(rowIndex).producto.codigoBarras;
            case(2): return lista.get(rowIndex).producto.nombre;
            case(3): return lista.get(rowIndex).inventarioPrecio;
            case(4): return lista.get(rowIndex).entradaCosto;
            case(5): return lista.get(rowIndex).entradaCantidad;
            case(6): return lista.get(rowIndex).entradaTotal;
            default: return null;
        }
    }
    
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        switch(columnIndex)
        {
            // A new price changes only the price; the total is not touched.
            case(3): lista.get(rowIndex).inventarioPrecio = Double.parseDouble((String)aValue);
            break;
            case(4):
                lista.get(rowIndex).entradaCosto = Double.parseDouble((String)aValue);
                // For example, cost 2.5 with quantity 4 sets the total to 10.0.
                lista.get(rowIndex).entradaTotal = lista.get(rowIndex).entradaCosto * lista.get(rowIndex).entradaCantidad;
            break;
            case(5):
                lista.get(rowIndex).entradaCantidad = Double.parseDouble((String)aValue);
                lista.get(rowIndex).entradaTotal = lista.get(rowIndex).entradaCosto * lista.get(rowIndex).entradaCantidad;
            break;
            case(6):
                lista.get(rowIndex).entradaTotal = Double.parseDouble((String)aValue);
                // The quantity stays fixed and the cost is derived: a total of 10 over quantity 4
                // gives cost 2.5.
                lista.get(rowIndex).entradaCosto = lista.get(rowIndex).entradaTotal / lista.get(rowIndex).entradaCantidad;
            break;
        }
        // Sends a single-row update event, which also refreshes entradaTotal.
        fireTableDataChanged(rowIndex);
    }

    @Override
    public void addTableModelListener(TableModelListener l) { tml.add(l); }
    @Override
    public void removeTableModelListener(TableModelListener l) { tml.remove(l); }
    
    public void listaSet(ArrayList<Inventario> datalista)
    {
        // The list is held by reference, not copied, so the caller and this model share it.
        lista = datalista;
        fireTableDataChanged();
    }
    public ArrayList<Inventario> listaGet() { return lista; }
    public Inventario listaGet(int index) { return lista.get(index); }
    public void listaAdd(Inventario inv_producto)
    {
        lista.add(inv_producto);
    fireTableDataChanged(); }
    public void listaRemove(int index)
    {
        lista.remove(index);
    fireTableDataChanged(); }
    public void listaNew()
    {
        lista.clear();
    fireTableDataChanged(); }
    
    public double listaEntradaTotal() { return entradaTotal; }
    
    
    /**
     * Sums entradaTotal over all rows; an empty list gives 0.0.
     */
    private void listaCalculaTotal(){
         entradaTotal = 0.00D;
        for(Inventario in: lista){
            entradaTotal += in.entradaTotal;
        }
    }    
    
    /**
     * An event carrying only the source tells listeners that every row may have changed, including
     * the row count.
     */
    public void fireTableDataChanged() {
        listaCalculaTotal();
        TableModelEvent e = new TableModelEvent(this);
        for(TableModelListener t : tml) { t.tableChanged(e); }
    }
    
    /**
     * The index form limits the update to that one row, which suits in-place edits that keep the
     * row count.
     */
    public void fireTableDataChanged(int index) {
        listaCalculaTotal();
        TableModelEvent e = new TableModelEvent(this,index);
        for(TableModelListener t : tml) { t.tableChanged(e); }
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    // Numbers are shown as their plain String.valueOf text, not the DecimalFormat form the
    // renderer uses, so what gets edited parses back with Double.parseDouble.
    editorText.setText(String.valueOf(value));
        return this.editorText;
    }
    
    @Override
    public Object getCellEditorValue() { return this.editorText.getText(); }
    @Override
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent.getClass()==MouseEvent.class) { return ((MouseEvent)anEvent).getClickCount()==2;
        }else { return false; }
    }
    @Override
    public boolean shouldSelectCell(EventObject anEvent) { return true; }
    @Override
    public boolean stopCellEditing() {
        try
        {
            double d = Double.parseDouble(editorText.getText());
            if (d<=0)
            {
                return false;
            }else
            {
                ChangeEvent ce = new ChangeEvent(this);
                for (CellEditorListener l : (ArrayList<CellEditorListener>) cel.clone()) { l.editingStopped(ce); }
                return true;
            }
        }catch(Exception ex)
        { return false; }
    }
    
    @Override
    public void cancelCellEditing() {}
    
    @Override
    public void addCellEditorListener(CellEditorListener l) { this.cel.add(l); }
    @Override
    public void removeCellEditorListener(CellEditorListener l) { this.cel.remove(l); }
    
}
