/*
 * Creates the indicator, patient and department tables in that order by building a repository for
 * each around the shared connection factory and calling its createTable.
 */
package space.syrarel.jdbc_hospital_example.db.repositories.blocks;

import java.util.ArrayList;

import space.syrarel.jdbc_hospital_example.db.factories.DataBaseConnection;
import space.syrarel.jdbc_hospital_example.db.repositories.AbstractRepository;
import space.syrarel.jdbc_hospital_example.db.repositories.DepartmentRepository;
import space.syrarel.jdbc_hospital_example.db.repositories.IndicatorRepository;
import space.syrarel.jdbc_hospital_example.db.repositories.PatientRepository;

/**
 * Данный блок отвечает за создание всех таблиц.
 */
public class CreateTables {
    public boolean create(DataBaseConnection dbc) {
        ArrayList<AbstractRepository> tables = new ArrayList<>();
        tables.add(new IndicatorRepository(dbc));
        tables.add(new PatientRepository(dbc));
        tables.add(new DepartmentRepository(dbc));

        // The calls run in list order, and an unchecked exception from one stops the later ones.
        tables.forEach(AbstractRepository::createTable);

        // This is reached only when no call threw, so the result is always true.
        return true;
    }
}
