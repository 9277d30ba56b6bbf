package smart.viewer.client.ui.util;

/**
 * Esta classe invoca a impressão no navegador.
 */
public class Print {

    /**
     * Imprimi invocando print() no navegador.
     */
    public static native void it() /*-{
     $wnd.print();
     }-*/;

    /**
     * Abre uma janela para impressão.
     */
    public static native void open(String html) /*-{
     var mywindow = $wnd.open('', 'PRINT', 'height=800,width=800');
     
     mywindow.document.write(html);
     
     mywindow.document.close();
     mywindow.focus();
     
     mywindow.print();
     mywindow.close();
     }-*/;
}
