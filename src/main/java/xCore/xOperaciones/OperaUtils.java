package xCore.xOperaciones;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Formats shared by the tables. Each call returns a new object, since formats are not thread-safe.
 */
public class OperaUtils {

    /** Money: 1,234.50 */
    public static DecimalFormat getDefimalFormat() {
        return new DecimalFormat("#,##0.00");
    }

    /** Bulk quantities: 1.250 */
    public static DecimalFormat getDefimalFormatAgranel() {
        return new DecimalFormat("#,##0.000");
    }

    /** Dates: 17/12/26 */
    public static DateFormat getDateFormatSimpleCompact() {
        return new SimpleDateFormat("dd/MM/yy");
    }
}
