/*
 * Holds one department row; the three-argument constructor leaves id null for a row built without
 * one.
 */
package space.syrarel.jdbc_hospital_example.models;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class Department {

    private UUID id;

    private String name;

    private String location;

    private String phone;

    public Department(String name, String location, String phone) {
        this(null, name, location, phone);
    }
}
