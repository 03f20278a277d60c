package dao;

/** A DAO type the database lists among its DAOs (AppDatabase_Impl.getRequiredTypeConverters); it has no queries. */
public interface TagSection {
}
