/*
 * Runs a modal LDAP login dialog and returns the accepted user name passed through Cifrado.cifrar,
 * or null when no login was accepted.
 */
package servidor;

import java.io.IOException;

import javax.swing.JFrame;

import servidor.LDAP.VentanaSimpleLDAP;

import utilidades.Cifrado;

public class ExternalLDAP {
    public static String LoginLDAP() {
        // Ventana padre para el diálogo de login
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Mostrar la ventana y obtener el usuario
        VentanaSimpleLDAP dialog = null;
        try {
            // The modal dialog's constructor returns only after the dialog closes, so the name
            // read next is already final.
            dialog = new VentanaSimpleLDAP(frame);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        String nombreUsuario = dialog.getNombreUsuario();

        // Limpiar
        dialog.dispose();
        frame.dispose();
        frame = null;
        dialog = null;
        if (nombreUsuario == null) return null;
        return Cifrado.cifrar(nombreUsuario);
    }
}
