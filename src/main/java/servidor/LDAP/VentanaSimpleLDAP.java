/*
 * Builds and shows a modal login dialog with a logo, a user field and a password field, and blocks
 * in its constructor until the dialog closes. Login checks the trimmed user through Autenticacion,
 * first alone and then with the password. On success it stores the name and closes the dialog.
 * Cancel or closing the window leaves the name null, and callers read the result with
 * getNombreUsuario once the constructor returns.
 */
package servidor.LDAP;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import servidor.Autenticacion;

public class VentanaSimpleLDAP extends JDialog {

    private JTextField textFieldUsuario;
    private JPasswordField passwordField;
    /**
     * Holds the accepted trimmed user name, and stays null until a login succeeds.
     */
    private String nombreUsuario;


    public VentanaSimpleLDAP(Frame parent) throws IOException {

        // The true flag makes the dialog modal, which is what lets the final setVisible call block
        // until the dialog is disposed.
        super(parent, "Login LDAP", true);
        // Crear el diálogo para el inicio de sesión
        setSize(400, 300);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLocationRelativeTo(parent);

        // Panel principal
        JPanel panelPrincipal = new JPanel(new BorderLayout());
        getContentPane().add(panelPrincipal);

        // Logo
        ImageIcon icon = new ImageIcon(getClass().getResource("/UPMLDAP.png"));
        JLabel labelLogo = new JLabel(icon);
        labelLogo.setSize(50, 50);
        labelLogo.setHorizontalAlignment(SwingConstants.CENTER);
        panelPrincipal.add(labelLogo, BorderLayout.NORTH);
        labelLogo.setBorder(new LineBorder(Color.lightGray, 15));
        // Two rows of two cells with 5-pixel gaps, filled in order: the user label and field, then
        // the password label and field.
        JPanel panelCampos = new JPanel(new GridLayout(2, 2, 5, 5));
        panelPrincipal.add(panelCampos, BorderLayout.CENTER);

        // Etiqueta y campo de texto para el nombre de usuario
        JLabel labelUsuario = new JLabel("Correo UPM :");
        textFieldUsuario = new JTextField(20);
        textFieldUsuario.setToolTipText("Introduce tu nombre de usuario");
        panelCampos.add(labelUsuario);
        panelCampos.add(textFieldUsuario);

        // Etiqueta y campo de texto para la contraseña
        JLabel labelContraseña = new JLabel("Contraseña:");
        passwordField = new JPasswordField(20);
        passwordField.setToolTipText("Introduce tu contraseña");
        panelCampos.add(labelContraseña);
        panelCampos.add(passwordField);

        // Botones
        JPanel panelBotones = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panelPrincipal.add(panelBotones, BorderLayout.SOUTH);

        JButton botonLogin = new JButton("Login");
        botonLogin.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Captura la contraseña ingresada por el usuario
                String password = new String(passwordField.getPassword());
                // Verifica si los campos están llenos
                if (textFieldUsuario.getText().trim().isEmpty() ||
                        password.trim().isEmpty()) {

                    JOptionPane.showMessageDialog(null, "El usuario y la contraseña no pueden ser vacios", "Alerta", JOptionPane.WARNING_MESSAGE);
                } else {
                    // A false from the one-argument call is reported as an address outside the
                    // UPM, and a false from the two-argument call as a wrong password, so the
                    // password is checked only after the first call passes.
                    if (!Autenticacion.existeCuentaUPMStatic(textFieldUsuario.getText().trim()))
                        JOptionPane.showMessageDialog(null, "El correo no pertenece a la UPM", "Alerta", JOptionPane.WARNING_MESSAGE);
                    else if (!Autenticacion.existeCuentaUPMStatic(textFieldUsuario.getText().trim(), password))
                        JOptionPane.showMessageDialog(null, "La contraseña no es correcta", "Alerta", JOptionPane.WARNING_MESSAGE);
                    else {
                        // The name is stored before dispose so that the blocked constructor, once
                        // it returns, leaves it ready for the caller.
                        nombreUsuario = textFieldUsuario.getText().trim();
                        dispose();
                    }
                }

            }
        });
        JButton botonCancelar = new JButton("Cancelar");
        botonCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Resets the field so that a cancel reads as null.
                nombreUsuario = null;
                dispose();
            }
        });
        panelBotones.add(botonLogin);
        panelBotones.add(botonCancelar);

        // Mostrar la ventana
        setVisible(true);
    }

    public String getNombreUsuario() {
        // Null after a cancel, after a window close, or before any successful login.
        return nombreUsuario;
    }


}
