/*
 * Holds one patient row, with age as a short; the three-argument constructor leaves id null.
 */
package space.syrarel.jdbc_hospital_example.models;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class Patient {

    private UUID id;

    private String name;

    private short age;

    private String phone;

    public Patient(String name, short age, String phone) {
        this(null, name, age, phone);
    }
}
