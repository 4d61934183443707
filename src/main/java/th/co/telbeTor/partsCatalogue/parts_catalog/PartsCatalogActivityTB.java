package th.co.telbeTor.partsCatalogue.parts_catalog;

/**
 * Adds nothing of its own; all behaviour comes from PartsCatalogActivity.
 */
public class PartsCatalogActivityTB extends PartsCatalogActivity {
}
