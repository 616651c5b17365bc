/*
 * Builds an Indicator, Patient or Department from a command's argument map, chosen by datatype,
 * with any datatype other than indicator or patient producing a Department. An optional id
 * argument is parsed as a UUID and set on the model, so inserts can omit it while updates carry
 * it.
 */
package space.syrarel.jdbc_hospital_example.cli.commands.factories;

import java.sql.Timestamp;
import java.util.Map;
import java.util.UUID;

import lombok.NonNull;

import space.syrarel.jdbc_hospital_example.cli.commands.CommandData;
import space.syrarel.jdbc_hospital_example.models.Department;
import space.syrarel.jdbc_hospital_example.models.Indicator;
import space.syrarel.jdbc_hospital_example.models.Patient;

public class EntityFactory {
    public Object create(@NonNull CommandData commandData) {
        if(commandData.getDatatype().equals("indicator")) {
            Map<String, String> values = commandData.getArguments();
            // Timestamp.valueOf needs the form yyyy-[m]m-[d]d hh:mm:ss[.f...]; a missing or
            // differently formatted value throws IllegalArgumentException.
            Timestamp timestamp = Timestamp.valueOf(values.get("timestamp"));

            Indicator indicator = new Indicator(values.get("type"), values.get("values"), timestamp);

            // Without an id the model keeps its own default id; a malformed id throws
            // IllegalArgumentException.
            String uuidString = values.getOrDefault("id", null);
            if(uuidString != null) {
                UUID uuid = UUID.fromString(uuidString);
                indicator.setId(uuid);
            }
            return indicator;
        } else if(commandData.getDatatype().equals("patient")) {
            Map<String, String> values = commandData.getArguments();
            // Values outside -32768 to 32767, non-digit text or a missing age throw
            // NumberFormatException.
            short age = Short.parseShort(values.get("age"));

            Patient patient = new Patient(values.get("name"), age, values.get("phone"));

            String uuidString = values.getOrDefault("id", null);
            if(uuidString != null) {
                UUID uuid = UUID.fromString(uuidString);
                patient.setId(uuid);
            }
            return patient;
        }
        else {
            Map<String, String> values = commandData.getArguments();
            Department department = new Department(values.get("name"), values.get("location"), values.get("phone"));

            String uuidString = values.getOrDefault("id", null);
            if(uuidString != null) {
                UUID uuid = UUID.fromString(uuidString);
                department.setId(uuid);
            }
            return department;
        }
    }
}
