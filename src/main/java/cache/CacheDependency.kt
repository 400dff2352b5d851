package cache

/**
 * Marks a side-menu entry (DrawerOption.cacheDependency) whose content rests on cached data.
 */
interface CacheDependency
