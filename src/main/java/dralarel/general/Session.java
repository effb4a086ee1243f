package dralarel.general;

import java.util.HashSet;
import java.util.Set;

/**
 * One synchronisation: the identifiers of the records deleted on either side.
 */
public class Session {
    private final Set<String> deleted=new HashSet<>();

    /**
     * @param id The identifier of a record deleted during the synchronisation
     */
    public void delete(String id) {
        deleted.add(id);
    }

    /**
     * @param id An identifier
     * @return true if the record was deleted
     */
    public boolean isDeleted(String id) {
        return deleted.contains(id);
    }
}
