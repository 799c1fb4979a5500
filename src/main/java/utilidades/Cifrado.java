/*
 * Hashes text with SHA-256 and returns the digest as lowercase hexadecimal, wrapping the checked
 * algorithm exception as unchecked.
 */
package utilidades;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class Cifrado {
    // Resumen SHA-256 del texto, en hexadecimal
    public static String cifrar(String texto) {
        try {
            MessageDigest resumen = MessageDigest.getInstance("SHA-256");
            // UTF-8 keeps the digest independent of the platform charset.
            return HexFormat.of().formatHex(resumen.digest(texto.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
