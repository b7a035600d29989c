package app.journey.db

/**
 * Implemented by PriceStepDao; declares no members, so it exposes no queries.
 */
public interface PriceStepQueries
