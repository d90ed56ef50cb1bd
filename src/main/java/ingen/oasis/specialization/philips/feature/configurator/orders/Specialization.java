/*
 * Empty class with no fields or methods.
 */
package ingen.oasis.specialization.philips.feature.configurator.orders;

public class Specialization {
}
