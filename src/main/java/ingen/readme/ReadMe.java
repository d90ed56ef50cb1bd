/*
 * Declares an empty class with no fields or methods.
 */
package ingen.readme;

public class ReadMe
{
}
