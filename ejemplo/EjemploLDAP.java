package ejemplo;

import servidor.ExternalLDAP;

public class EjemploLDAP {
    // Abre el diálogo de login e imprime el correo cifrado, o null si se cancela
    public static void main(String[] args) {
        System.out.println(ExternalLDAP.LoginLDAP());
    }
}
