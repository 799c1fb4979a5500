/*
 * Exercises the Swing login dialog end to end against an in-memory LDAP directory loaded from an
 * LDIF file. Each test runs LoginLDAP on a background thread so the test thread can operate the
 * dialog meanwhile: it polls for windows by title, sets fields and clicks buttons on the event
 * thread, reads and disposes each alert, then waits up to ten seconds for the returned value.
 */
package servidor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

class ExternalLDAPTest {

    @BeforeAll
    static void arrancarDirectorio() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=upm,dc=es");
        // Port 0 lets the system pick a free port, which is read back after listening starts and
        // published as ldap.url for Autenticacion.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
        InMemoryDirectoryServer directorio = new InMemoryDirectoryServer(config);
        // True clears any existing entries before importing; the path resolves against the working
        // directory.
        directorio.importFromLDIF(true, "stubs/upm.ldif");
        directorio.startListening();
        System.setProperty("ldap.url", "ldap://localhost:" + directorio.getListenPort());
    }

    @Test
    void loginConCorreoUPMDevuelveElCorreoCifrado() throws Exception {
        CompletableFuture<String> resultado = CompletableFuture.supplyAsync(ExternalLDAP::LoginLDAP);
        Window ventana = esperarVentana("Login LDAP");
        // The same dialog stays open across attempts, so each rejected attempt's alert must be
        // closed before the next one.
        intentarLogin(ventana, "ana.garcia@upm.es", "");
        assertEquals("El usuario y la contraseña no pueden ser vacios", cerrarAlerta());
        intentarLogin(ventana, "ana.garcia@upm.es", "mala");
        assertEquals("La contraseña no es correcta", cerrarAlerta());
        intentarLogin(ventana, "ana.garcia@upm.es", "clave");
        // Only the successful attempt completes the future; the expected value has the
        // 64-hex-digit shape that Cifrado produces.
        assertEquals("753814821b41c4e36dc4a1b45901c79be7f26a34832ad1aa343a434caba75674",
                resultado.get(10, TimeUnit.SECONDS));
    }

    @Test
    void correoAjenoAvisaYCancelarDevuelveNull() throws Exception {
        CompletableFuture<String> resultado = CompletableFuture.supplyAsync(ExternalLDAP::LoginLDAP);
        Window ventana = esperarVentana("Login LDAP");
        intentarLogin(ventana, "alguien@gmail.com", "clave");
        assertEquals("El correo no pertenece a la UPM", cerrarAlerta());
        pulsar(ventana, "Cancelar");
        assertNull(resultado.get(10, TimeUnit.SECONDS));
    }

    private static Window esperarVentana(String titulo) throws InterruptedException {
        // 100 polls of 100 ms give a missing window about ten seconds before failing.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof Dialog d && titulo.equals(d.getTitle())) return w;
            Thread.sleep(100);
        }
        throw new AssertionError("No aparece " + titulo);
    }

    /**
     * Depth-first in child order; matches that are themselves containers are still searched.
     */
    private static <T> List<T> buscar(Container padre, Class<T> tipo) {
        List<T> encontrados = new ArrayList<>();
        for (Component c : padre.getComponents()) {
            if (tipo.isInstance(c)) encontrados.add(tipo.cast(c));
            if (c instanceof Container hijo) encontrados.addAll(buscar(hijo, tipo));
        }
        return encontrados;
    }

    private static void intentarLogin(Window ventana, String correo, String clave) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // JPasswordField extends JTextField, so this list holds both kinds and relies on the
            // plain field coming first.
            buscar(ventana, JTextField.class).get(0).setText(correo);
            buscar(ventana, JPasswordField.class).get(0).setText(clave);
        });
        pulsar(ventana, "Login");
    }

    // invokeLater: el aviso modal no vuelve hasta cerrarlo
    private static void pulsar(Window ventana, String texto) {
        for (JButton boton : buscar(ventana, JButton.class))
            if (texto.equals(boton.getText())) SwingUtilities.invokeLater(boton::doClick);
    }

    private static String cerrarAlerta() throws Exception {
        Window alerta = esperarVentana("Alerta");
        // The cast assumes the pane's message is a String.
        String mensaje = (String) buscar(alerta, JOptionPane.class).get(0).getMessage();
        SwingUtilities.invokeAndWait(alerta::dispose);
        return mensaje;
    }
}
