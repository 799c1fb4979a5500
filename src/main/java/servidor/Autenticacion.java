package servidor;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;

public class Autenticacion {
    // Busca el correo en el directorio LDAP de la UPM
    public static boolean existeCuentaUPMStatic(String correo) {
        Hashtable<String, String> entorno = new Hashtable<>();
        entorno.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        entorno.put(Context.PROVIDER_URL, System.getProperty("ldap.url", "ldap://localhost:389"));
        try {
            DirContext contexto = new InitialDirContext(entorno);
            try {
                SearchControls controles = new SearchControls();
                controles.setSearchScope(SearchControls.SUBTREE_SCOPE);
                return contexto.search(System.getProperty("ldap.base", "dc=upm,dc=es"),
                        "(mail={0})", new Object[] {correo}, controles).hasMore();
            } finally {
                contexto.close();
            }
        } catch (NamingException e) {
            throw new RuntimeException(e);
        }
    }
}
