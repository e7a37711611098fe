package gif.seguridadprivada.app_asistencia

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Each upload method launches its own coroutine, so concurrent uploads share one loading flag and
 * one message stream, and the last value posted wins.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val _mensaje = MutableLiveData<String>()
    val mensaje: LiveData<String> = _mensaje

    // Estado para mostrar/ocultar un indicador de carga
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading


    private val requestQueue: RequestQueue = Volley.newRequestQueue(application.applicationContext)

    fun enviarImage(image: ImageModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on an IO thread. Setting value directly off the
            // main thread would throw.
            _isLoading.postValue(true)
            try {
                val response = RetrofitClient.webService.enviarImage(
                    image.nombreImagen,
                    image.base64Image,
                    image.numEmpleado,
                    image.idPuntoServicio,
                    image.fechaActual,
                    image.idTurnoEmpleado,
                    image.observaciones,
                    image.contador,
                    image.horaActual,
                    image.calificacion,
                    image.userLogeado
                )
                // Switching to Main lets the message be set synchronously. The false loading flag
                // from finally is posted afterwards, so observers get the message before the
                // indicator hides.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // If the body is null, observers receive null even though the LiveData is
                        // typed as String.
                        _mensaje.value = response.body()?.toString()
                    } else {
                        // A Response-returning call does not throw on non-2xx codes. A 500 reply
                        // ends up here as "Error: 500".
                        _mensaje.value = "Error: ${response.code()}"
                    }
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error HTTP: ${e.message()}"
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error de red: ${e.message}"
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error: ${e.message}"
                }
            }finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Same flow as enviarImage. The arguments are positional, so their order must match the
     * service declaration.
     */
    fun enviarImageRondinero(image: ImageModelRondinero) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                val response = RetrofitClient.webService.enviarImageRondinero(
                    image.nombreImagen,
                    image.base64Image,
                    image.numEmpleado,
                    image.idPuntoServicio,
                    image.fechaActual,
                    image.turnoEmpleado,
                    image.horaActual,
                    image.userLogeado,
                    image.idHorario,
                    image.latitud,
                    image.longitud,
                    image.observaciones
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        _mensaje.value = response.body()?.toString()
                    } else {
                        _mensaje.value = "Error: ${response.code()}"
                    }
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error HTTP: ${e.message()}"
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error de red: ${e.message}"
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error: ${e.message}"
                }
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Same flow as enviarImage, with no shift field. The positional order must match
     * enviarImageSupervisor on the service.
     */
    fun enviarImageSupervisor(image: ImageModelSupervisor) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                val response = RetrofitClient.webService.enviarImageSupervisor(
                    image.nombreImagen,
                    image.base64Image,
                    image.numEmpleado,
                    image.idPuntoServicio,
                    image.fechaActual,
                    image.horaActual,
                    image.userLogeado,
                    image.latitud,
                    image.longitud,
                    image.observaciones
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        _mensaje.value = response.body()?.toString()
                    } else {
                        _mensaje.value = "Error: ${response.code()}"
                    }
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error HTTP: ${e.message()}"
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error de red: ${e.message}"
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error: ${e.message}"
                }
            }finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Same flow as enviarImage, but the fields come from ImageModelVehiculo's own names (nomImage,
     * image, observacionesCF).
     */
    fun enviarFotoVehiculo(image: ImageModelVehiculo) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                val response = RetrofitClient.webService.enviarImageVehiculo(
                    image.nomImage,
                    image.image,
                    image.numEmpleado,
                    image.placaVehiculo,
                    image.fechaActual,
                    image.observacionesCF
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        _mensaje.value = response.body()?.toString()
                    } else {
                        _mensaje.value = "Error: ${response.code()}"
                    }
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error HTTP: ${e.message()}"
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error de red: ${e.message}"
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error: ${e.message}"
                }
            }finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Same flow as enviarImage. Four name/data image pairs go out in a single request, so all four
     * are sent or none are.
     */
    fun enviarFotoVehiculoPeticion(image: ImageModelVehiculoPeticion) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                // Each name must stay directly before its matching image data. Swapping a pair
                // would still call the service but mislabel the images.
                val response = RetrofitClient.webService.enviarImageVehiculoPeticion(
                    image.nomImageF,
                    image.imageF,
                    image.nomImageD,
                    image.imageD,
                    image.nomImageI,
                    image.imageI,
                    image.nomImageA,
                    image.imageA,
                    image.numEmpleado,
                    image.placaVehiculo,
                    image.fechaActual,
                    image.kilometraje,
                    image.usuario_PeticionVehiculo,
                    image.observacionesP
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        _mensaje.value = response.body()?.toString()
                    } else {
                        _mensaje.value = "Error: ${response.code()}"
                    }
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error HTTP: ${e.message()}"
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error de red: ${e.message}"
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error: ${e.message}"
                }
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Same flow as enviarImage. The four pregunta values are passed in order, followed by
     * observaciones, numEmpleado and id_PuntoServicio.
     */
    fun enviarImageSupervision(image: ImageModelSupervision) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                val response = RetrofitClient.webService.enviarImageSupervision(
                    image.nomImage,
                    image.base64Image,
                    image.numeroGuardia,
                    image.nombreGuardia,
                    image.fechaActual,
                    image.horaActual,
                    image.pregunta1,
                    image.pregunta2,
                    image.pregunta3,
                    image.pregunta4,
                    image.observaciones,
                    image.numEmpleado,
                    image.id_PuntoServicio
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        _mensaje.value = response.body()?.toString()
                    } else {
                        _mensaje.value = "Error: ${response.code()}"
                    }
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error HTTP: ${e.message()}"
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error de red: ${e.message}"
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _mensaje.value = "Error: ${e.message}"
                }
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

}
