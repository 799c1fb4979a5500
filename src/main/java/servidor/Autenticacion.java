/*
 * Looks up an email address in an LDAP directory over JNDI and, when a password is given, verifies
 * it by binding as the matching entry. The one-argument form passes a null password and only
 * searches. Server URL and search base are read from the ldap.url and ldap.base system properties
 * on every call, with local defaults.
 */
package servidor;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;

public class Autenticacion {
    // Busca el correo en el directorio LDAP de la UPM y, si se da, comprueba la clave enlazando con su entrada
    public static boolean existeCuentaUPMStatic(String correo) {
        return existeCuentaUPMStatic(correo, null);
    }

    public static boolean existeCuentaUPMStatic(String correo, String clave) {
        Hashtable<String, String> entorno = new Hashtable<>();
        entorno.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        entorno.put(Context.PROVIDER_URL, System.getProperty("ldap.url", "ldap://localhost:389"));
        try {
            DirContext contexto = new InitialDirContext(entorno);
            try {
                SearchControls controles = new SearchControls();
                controles.setSearchScope(SearchControls.SUBTREE_SCOPE);
                // The address is passed as a filter argument, so JNDI encodes it instead of
                // splicing it into the filter text.
                var resultados = contexto.search(System.getProperty("ldap.base", "dc=upm,dc=es"),
                        "(mail={0})", new Object[] {correo}, controles);
                if (clave == null || !resultados.hasMore()) return resultados.hasMore();
                entorno.put(Context.SECURITY_PRINCIPAL, resultados.next().getNameInNamespace());
                entorno.put(Context.SECURITY_CREDENTIALS, clave);
                // Constructing the context performs the bind; bad credentials raise
                // AuthenticationException, which is caught below and returned as false.
                new InitialDirContext(entorno).close();
                return true;
            } finally {
                contexto.close();
            }
        } catch (AuthenticationException e) {
            return false;
        } catch (NamingException e) {
            throw new RuntimeException(e);
        }
    }
}
