/*
 * Holds one indicator reading with its timestamp; the three-argument constructor leaves id null,
 * as when a command gives no id.
 */
package space.syrarel.jdbc_hospital_example.models;

import java.sql.Timestamp;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class Indicator {

    private UUID id;

    private String type;

    private String values;

    private Timestamp timestamp;

    public Indicator(String type, String values, Timestamp timestamp) {
        this(null, type, values, timestamp);
    }
}
