package dao2

// Base for DAOs that persist a single entity.
public abstract class EntityWriter<in T : Any> {
  /**
   * Persists one entity. T is contravariant, so a writer of a supertype can stand in for a
   * subtype.
   */
  public abstract fun write(entity: T)
}
